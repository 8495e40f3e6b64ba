/*
 * Holds the game's images and text in public static fields that the rest of the program reads
 * directly, and constructing the class fills all of them. The constructor first assigns every text
 * field and then loads each image from a resource path through GraphicsUtil.loadImage. The fields
 * start out null, so an instance must be built before any code reads them. Launcher, for example,
 * calls getHeight() on monsterTile7, frameBorder2 and zkTile3 when it sizes the board and tracks a
 * dropping tile.
 */
package com.dortario.game;

import javax.microedition.lcdui.Image;

/**
 * The class is final and its constructor is package-private, so only code in this package can
 * trigger the load.
 */
public final class GameAssets {

    /**
     * Tile, frame and highlight images from the wumj_zi, wumj_kuang and wumj_xuan resources. The
     * numeral or suffix in each field name matches the one in its file name.
     */
    public static Image monsterTile1, frameBorder1, selectionHighlight;
    public static Image background1, background2, frameBorder2;
    public static Image monsterTile9;
    public static Image monsterTile2, monsterTile5, monsterTile8;
    public static Image monsterTile3;
    public static Image frameBorder3;
    public static Image monsterTile10;
    public static Image monsterTile13, monsterTile11, monsterTile12;
    public static Image monsterTile6b, monsterTile14, moveHint;
    /**
     * The five monsterImage fields come from clo1 to clo5, in the same numeric order.
     */
    public static Image monsterImage1, monsterImage2, monsterImage3, monsterImage4, monsterImage5;
    public static Image missileImage, missileDownImage, fireDownImage;
    public static Image birdImage, beamImage, beamWhiteImage;
    public static Image clockImage;
    public static Image bombImage1, bombImageMedium, bombImage2, bombImage3;
    public static Image explosionImage, explosionFlashImage;
    public static Image itemsImage, whImage;

    /**
     * The constructor loads these in its second block, after the first group of images.
     */
    public static Image monsterTile7, monsterTile6, monsterTile6a;

    /**
     * Four sets of three images, each loaded from a zj_ resource whose suffix matches the field
     * prefix. zkTile3's height is one of the terms in Launcher's board row count.
     */
    public static Image mrTile1, mrTile2, mrTile3;
    public static Image zkTile1, zkTile2, zkTile3;
    public static Image yyTile1, yyTile2, yyTile3;
    public static Image zyTile1, zyTile2, zyTile3;

    public static Image numberImage, gameOverImage, stageImage, livesImage;

    /**
     * Every text field is null until the constructor assigns it.
     */
    public static String digitAlphabet, signedDigitAlphabet, menuPromptText, quitPromptText, helpText;
    /**
     * Names and descriptions come in numbered pairs for items 1 to 6. Item 7 has a name only, and
     * touchWarningText follows it.
     */
    public static String itemNameText1, itemDescText1;
    public static String itemNameText2, itemDescText2;
    public static String itemNameText3, itemDescText3;
    public static String itemNameText4, itemDescText4;
    public static String itemNameText5, itemDescText5;
    public static String itemNameText6, itemDescText6;
    public static String itemNameText7, touchWarningText, digitText;

    /**
     * Every field here is static, so building a second instance reassigns all of them and reloads
     * every image. Code that copied an older reference keeps the old image.
     */
    GameAssets() {
        digitAlphabet = null;
        signedDigitAlphabet = null;
        menuPromptText = null;
        quitPromptText = null;
        helpText = null;
        itemNameText1 = null;
        itemDescText1 = null;
        itemNameText2 = null;
        itemDescText2 = null;
        itemNameText3 = null;
        itemDescText3 = null;
        itemNameText4 = null;
        itemDescText4 = null;
        itemNameText5 = null;
        itemDescText5 = null;
        itemNameText6 = null;
        itemDescText6 = null;
        itemNameText7 = null;
        touchWarningText = null;
        digitText = null;
        // helpText and every description embed '\n' line breaks and end with one.
        helpText = "1\uFF1A\u64CD\u4F5C\n\u6309\u5DE6\u53F3/4\u30016\u952E\n\u5DE6\u53F3\u79FB\u52A8\uFF0C\n\u6309\u786E\u5B9A/5\u952E\n\u5438\u53D6\u53D1\u5C04\uFF0C\n\u76F8\u540C\u602A\u7269\n\u76F8\u8FDE3\u4E2A\u4EE5\u4E0A\n\u65E2\u6D88\u9664\u5F97\u5206\u3002\n\u5206\u6570\u8FBE\u5230\n\u76EE\u6807\u8FC7\u5173\u3002\n2\uFF1A\u9053\u5177\n";
        // The three digit strings differ only in what comes before the digits. digitText has '0'
        // at index 0, digitAlphabet puts ':' first so '0' is at index 1, and signedDigitAlphabet
        // puts '+' and ':' first so '0' is at index 2.
        digitAlphabet = ":0123456789";
        signedDigitAlphabet = "+:0123456789";
        digitText = "0123456789";
        menuPromptText = "\u662F\u5426\u8FD4\u56DE\u4E3B\u83DC\u5355\uFF1F";
        quitPromptText = "\u662F\u5426\u9000\u51FA\u6E38\u620F\uFF1F";
        // Every item name begins with the same prefix of two U+2014 characters.
        itemNameText1 = "\u2014\u2014\u5FAE\u578B\u70B8\u5F39";
        itemDescText1 = "\u6700\u591A\u53EF\u6D88\u9664\n\u4E24\u4E2A\u602A\u7269\n";
        itemNameText2 = "\u2014\u2014\u71C3\u70E7\u5F39";
        itemDescText2 = "\u6700\u591A\u53EF\u4EE5\n\u6D88\u9664\u516D\u4E2A\u602A\u7269\n";
        itemNameText3 = "\u2014\u2014\u8D85\u7EA7\u70B8\u5F39";
        itemDescText3 = "\u6D88\u9664\u6240\u6709\n\u540C\u79CD\u602A\u7269\n";
        itemNameText4 = "\u2014\u2014\u5BFC\u5F39";
        itemDescText4 = "\u6D88\u9664\u6700\u4E0B\u6392\n\u6240\u6709\u602A\u7269\n";
        itemNameText5 = "\u2014\u2014\u95EE\u53F7";
        itemDescText5 = "\u968F\u673A\u53D8\u6210\n\u4E00\u79CD\u9053\u5177\n";
        itemNameText6 = "\u2014\u2014\u65F6\u949F";
        itemDescText6 = "\u602A\u7269\u505C\u6B62\n\u653B\u51FB5\u79D2\n";
        itemNameText7 = "\u2014\u2014\u5C0F\u9E1F";
        touchWarningText = "\u89D2\u8272\u89E6\u78B0\n\u5373\u4F1A\u6B7B\u4EA1\n";
        // Every image path starts with '/', and each field is assigned from its own call, so no
        // image here depends on another or on the text above.
        frameBorder1 = GraphicsUtil.loadImage("/wumj_kuang1.png");
        monsterTile1 = GraphicsUtil.loadImage("/wumj_zi1.png");
        selectionHighlight = GraphicsUtil.loadImage("/wumj_xuan1.png");
        moveHint = GraphicsUtil.loadImage("/move.png");
        background1 = GraphicsUtil.loadImage("/bj1.png");
        background2 = GraphicsUtil.loadImage("/bj2.png");
        frameBorder2 = GraphicsUtil.loadImage("/wumj_kuang2.png");
        monsterTile9 = GraphicsUtil.loadImage("/wumj_zi9.png");
        monsterTile2 = GraphicsUtil.loadImage("/wumj_zi2.png");
        monsterTile5 = GraphicsUtil.loadImage("/wumj_zi5.png");
        monsterTile8 = GraphicsUtil.loadImage("/wumj_zi8.png");
        monsterTile3 = GraphicsUtil.loadImage("/wumj_zi3.png");
        frameBorder3 = GraphicsUtil.loadImage("/wumj_kuang3.png");
        monsterTile10 = GraphicsUtil.loadImage("/wumj_zi10.png");
        monsterTile13 = GraphicsUtil.loadImage("/wumj_zi13.png");
        monsterTile11 = GraphicsUtil.loadImage("/wumj_zi11.png");
        monsterTile12 = GraphicsUtil.loadImage("/wumj_zi12.png");
        monsterTile6b = GraphicsUtil.loadImage("/wumj_zi6b.png");
        monsterTile14 = GraphicsUtil.loadImage("/wumj_zi14.png");
        numberImage = GraphicsUtil.loadImage("/number.png");
        gameOverImage = GraphicsUtil.loadImage("/GameOver.png");
        stageImage = GraphicsUtil.loadImage("/guanka.png");
        livesImage = GraphicsUtil.loadImage("/liveNum.png");
        monsterImage1 = GraphicsUtil.loadImage("/clo1.png");
        monsterImage2 = GraphicsUtil.loadImage("/clo2.png");
        monsterImage3 = GraphicsUtil.loadImage("/clo3.png");
        monsterImage4 = GraphicsUtil.loadImage("/clo4.png");
        monsterImage5 = GraphicsUtil.loadImage("/clo5.png");
        missileImage = GraphicsUtil.loadImage("/daodan.png");
        missileDownImage = GraphicsUtil.loadImage("/daodanDown.png");
        fireDownImage = GraphicsUtil.loadImage("/fireDown.png");
        birdImage = GraphicsUtil.loadImage("/feiniao.png");
        beamImage = GraphicsUtil.loadImage("/beam.png");
        beamWhiteImage = GraphicsUtil.loadImage("/beam_white.png");
        clockImage = GraphicsUtil.loadImage("/shizhong.png");
        bombImage1 = GraphicsUtil.loadImage("/zhadan1.png");
        bombImageMedium = GraphicsUtil.loadImage("/zhadanM.png");
        bombImage2 = GraphicsUtil.loadImage("/zhadan2.png");
        bombImage3 = GraphicsUtil.loadImage("/zhadan3.png");
        explosionImage = GraphicsUtil.loadImage("/explosin.png");
        explosionFlashImage = GraphicsUtil.loadImage("/explosin_z.png");
        itemsImage = GraphicsUtil.loadImage("/items.png");
        whImage = GraphicsUtil.loadImage("/wh.png");
        GraphicsUtil.loadImage("/icon.png");

        // This block fills monsterTile7 and the four three-image zj_ sets. Launcher adds
        // monsterTile7's height to its ground image height to cap how high a lifted tile rises,
        // and uses it again with zkTile3's height to count the board's rows.
        monsterTile7 = GraphicsUtil.loadImage("/wumj_zi7.png");
        monsterTile6 = GraphicsUtil.loadImage("/wumj_zi6.png");
        monsterTile6a = GraphicsUtil.loadImage("/wumj_zi6a.png");
        mrTile1 = GraphicsUtil.loadImage("/zj_mr1.png");
        mrTile2 = GraphicsUtil.loadImage("/zj_mr2.png");
        mrTile3 = GraphicsUtil.loadImage("/zj_mr3.png");
        zkTile1 = GraphicsUtil.loadImage("/zj_ZK_1.png");
        zkTile2 = GraphicsUtil.loadImage("/zj_ZK_2.png");
        zkTile3 = GraphicsUtil.loadImage("/zj_ZK_3.png");
        zyTile1 = GraphicsUtil.loadImage("/zj_zy_1.png");
        zyTile2 = GraphicsUtil.loadImage("/zj_zy_2.png");
        zyTile3 = GraphicsUtil.loadImage("/zj_zy_3.png");
        yyTile1 = GraphicsUtil.loadImage("/zj_yy_1.png");
        yyTile2 = GraphicsUtil.loadImage("/zj_yy_2.png");
        yyTile3 = GraphicsUtil.loadImage("/zj_yy_3.png");
    }
}
