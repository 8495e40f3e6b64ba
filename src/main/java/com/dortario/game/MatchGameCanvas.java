/*
 * Runs a full-screen falling-card match game on a MIDP Canvas, where a background thread reads
 * input, advances the game and repaints about 20 times a second. screenState picks what both the
 * loop and paint handle: 1 is the menu screens, 2 is normal play, 3 is the cascade after a clear,
 * 4 is the pause menu, 5 is a one-item screen opened from play, 6 is the quit prompt and 7 is game
 * over. The board is a static grid of Actor cells whose type field is 0 for empty, 1 to 5 for
 * ordinary cards and above 5 for special cards. At set intervals a new row pushes every card up
 * one row; three or more equal ordinary cards in a line are marked, scored and removed, and then
 * cards above fall down. updateTimer and updateStage set transition codes, updateTransition
 * advances them, and drawOverlay draws them over the board; the key and pointer callbacks only
 * store values for run to read.
 */
package com.dortario.game;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MatchGameCanvas extends Canvas implements Runnable
{
    //<editor-fold defaultstate="collapsed" desc="游戏核心变量">
    static Menu state = null;// 游戏菜单

    /**
     * Static so paint, run and the marking methods all work on one launcher; its score, lives,
     * state and phase drive scoring, stage checks and the launcher drawing.
     */
    public static Launcher launcher = null;// 游戏发射器

    /**
     * Indexed [row][col], and row 0 is the top row. Every cell Actor is created once in the
     * constructor and keeps its screen position, so rising rows and falling cards only copy the
     * type field from cell to cell.
     */
    static Actor[][] tiles = null;// 游戏主界面的所有卡片

    /**
     * Read once in the constructor and used for layout and hit boxes everywhere in the class.
     */
    public static int screenWidth = 0;// 游戏屏幕宽度

    public static int screenHeight = 0;// 游戏屏幕高度

    /**
     * Filled by hasMatchAt, selectNeighbours and selectSameColor, then consumed by markMatches; in
     * screen 3 the loop waits until every Actor in it reports finished.
     */
    Vector selected = null;// 当前消除的动物卡片

    /**
     * Scratch list for one line through a cell; hasMatchAt fills it from two opposite directions
     * and empties it before the next line.
     */
    private Vector matchBuffer = null;// 消除卡片的中间变量

    /**
     * Counts frames in phase 0 while timerRunning is true, and a row rises when it reaches
     * stageTime; at about 20 frames per second a stageTime of 120 is about 6 seconds.
     */
    int tickCount = 0;  // 记录新一行卡片升起的计时器

    /**
     * Worked out from the screen and image heights in the constructor; with cols it sets the grid
     * size.
     */
    static int rows = 0;// 游戏主界面行数

    static int cols = 0;// 游戏主界面列数

    /**
     * Steps of the rising-row cycle in run: 0 waits for tickCount, 1 shifts the board up and makes
     * a new bottom row, 2 slides the drawing into place, 3 checks the new row for matches.
     */
    int phase = 0;// 新一行卡片升起的整个状态

    private int spareValue = 0;  // 暂时没用

    /**
     * Passed to each cell's render while a row rises; set to one cell height in phase 1 and
     * lowered 4 pixels a frame in phase 2, so a 24-pixel cell settles in 6 frames.
     */
    int scrollOffset = 0;// 新一行卡片升起时的偏移量

    /**
     * Reset for every new row; once it reaches 2, the rest of that row gets ordinary cards only.
     */
    private int newSpecialCount = 0;  // 每次新生成的一行中特殊卡片的数量

    /**
     * Counts special cards spawned since scrollRow was last reset; at 6, new rows get ordinary
     * cards only until scrollRow wraps and clears it.
     */
    int specialCount = 0;  // 游戏主界面上特殊卡片的数量

    /**
     * 1 menu, 2 play, 3 cascade after a clear, 4 pause menu, 5 one-item screen, 6 quit prompt, 7
     * game over; run and paint both switch on it.
     */
    int screenState = 0;// 游戏当前的界面状态

    /**
     * Set while the cascade in screen 3 scans the whole board; phase 3 of play skips its own
     * bottom-row check while this is true.
     */
    public boolean clearing = false;// 游戏主界面上卡片是否需要消除

    /**
     * Set in the constructor; paint and the loading animation write game fields through it.
     */
    public static MatchGameCanvas instance = null;

    /**
     * Counts frames up to 20, one second at the 50 ms frame pace, before updateTimer takes a
     * second off the clock.
     */
    private int frameCounter = 0;

    private long frameStart = 0;// 本帧开始的时间

    /**
     * Time the last loop iteration took, used to work out how long to sleep.
     */
    private long frameTime = 0;

    int seconds = 0;// 游戏秒数

    /**
     * Goes to -1 when the clock runs out; updateStage reads minutes < 0 as time up, and paint then
     * stops drawing the minute digits.
     */
    int minutes = 0;// 游戏分钟数

    /**
     * Runs from 0 to 8; updateStage uses it to pick the score needed and the next stage's time,
     * and paint uses it for the target shown.
     */
    int stage = 0;// 游戏的第几关

    /**
     * Guards the main loop in run; the constructor sets it true just before starting the thread.
     */
    private static boolean running = false;

    /**
     * While false, the clock, the stage checks, the rising rows, the bird and firing are all
     * stopped; transitions set it false, and the intro transition sets it back to true.
     */
    boolean playing = false;// 是否开始游戏

    /**
     * Gates tickCount and the bird countdown; paint sets it true again when the launcher's bonus
     * count runs out.
     */
    boolean timerRunning = false;

    /**
     * Frames between new rows for the current stage: 120 for stages 0 to 2, 100 for stages 3 to 5
     * and 80 for stages 6 to 8.
     */
    int stageTime = 0;

    /**
     * Starts at rows - 1 and goes down by one on each rise; when it reaches 0 it goes back to rows
     * - 1 and specialCount is cleared, so the cap on special cards resets every rows - 1 rises.
     */
    int scrollRow = 0;// 落下卡片的初始行数

    /**
     * Taken from the clock image size in the constructor, so every cell is the size of that icon.
     */
    static int cellWidth = 0;// 每个卡片的宽度

    static int cellHeight = 0;// 每个卡片的高度

    static Font font = null;

    /**
     * 0 none, 1 next stage, 2 last stage cleared, 3 lose a life, 4 opening intro; set by
     * updateStage, updateTimer, the rise code and paint.
     */
    int transition = 0;// 有几个触发点，详见方法内“updateTransition()”——游戏的过渡状态

    /**
     * Frame counter for transitions 1, 2 and 4; 40 frames is about 2 seconds.
     */
    private int transitionTimer = 0;// 游戏转折状态中的Timer

    /**
     * Separate counter for transition 3, so a life loss counts its own 40 frames.
     */
    private int stageEndTimer = 0;// updateTransition中关卡结束时的Timer

    /**
     * Made by GraphicsUtil.invertImage from frameBorder3 and tiled as the panel fill behind help
     * text, score rows, prompts and the top and bottom bars.
     */
    public static Image tileImage = null;// 游戏中背景——图片

    /**
     * Screen (2 or 3) to go back to when screen 5 is left.
     */
    private int previousScreen = 0;

    /**
     * Screen (2 or 3) to go back to when the quit prompt in screen 6 is cancelled.
     */
    private int savedScreen = 0;

    /**
     * Highlighted pause-menu item, 0 or 1; UP and DOWN wrap it around.
     */
    private int menuIndex = 0;

    /**
     * X of the score digits, moved left as the score gains digits so the number stays
     * right-aligned.
     */
    private int scoreX = 0;

    /**
     * Whether the left move arrow is drawn; paint sets it after drawing, so the arrow shows the
     * launcher's position from the frame before.
     */
    private boolean canScrollLeft = false;

    private boolean canScrollRight = false;

    /**
     * Blink step for the red line in the intro overlay: 0 means drawn, 1 means hidden;
     * updateTransition sets it to 2 when the intro ends.
     */
    int introStep = 0;

    /**
     * Counts up to 5 while the red line is shown and back down to 0 while it is hidden.
     */
    int introCounter = 0;

    boolean showHint = true;// 游戏剩余10秒冲刺之前是否显示提示

    /**
     * Frames the last-ten-seconds hint has been shown; it ends at 60.
     */
    private int hintTimer = 0;

    /**
     * Set by keyPressed and cleared every loop iteration, so each key press gives run one chance
     * to take a one-shot key.
     */
    private boolean keyHeld = false;

    /**
     * Key code handled once by the one-shot switch in run; it is cleared every iteration.
     */
    private int pendingKey = 0;

    /**
     * Held key used for repeated actions such as moving and firing; cleared on release and by
     * one-shot handlers so one press is not handled twice.
     */
    int currentKey = 0;

    /**
     * Last press position; (0, 0) means no press, and pointerReleased puts it back to that.
     */
    private int pointerX = 0;

    private int pointerY = 0;

    /**
     * Screen to go back to from the pause menu; hideNotify saves it.
     */
    private static int savedScreenState = 0;

    /**
     * True from hideNotify until showNotify; while it is set the pause menu's resume item does
     * nothing.
     */
    private static boolean paused = false;
    
    /**
     * Builds the game: loads assets, sizes the board from image sizes, creates the grid, sets
     * stage 0 with a 2:00 clock and starts the loop thread.
     */
    MatchGameCanvas() {
        super();
        setFullScreenMode(true);// 全屏
        instance = this;
        // The new object is not kept; the GameAssets images read below are used only after this
        // call.
        new GameAssets();
        screenWidth = getWidth();
        screenHeight = getHeight();
        matchBuffer = new Vector();
        selected = new Vector();
        // Small system font for help text, prompts and the yes/no labels, whose widths also size
        // the yes/no hit boxes in run.
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        // The launcher must exist before rows is computed, because rows uses launcher.height.
        launcher = new Launcher(GameAssets.mrTile1, GameAssets.mrTile1.getWidth(), GameAssets.mrTile1.getHeight());
        state = new Menu();
        // The cell size comes from the clock icon, so every card image is laid out on that grid.
        cellWidth = GameAssets.clockImage.getWidth();
        cellHeight = GameAssets.clockImage.getHeight();
        // Rows that fit between the top bar, launcher and strip above and the border below, plus
        // one extra cell height before dividing. Example: height 320, cell 24, border 20, bar 16,
        // launcher 40, strip 8 gives (320 + 24 - 20 - 16 - 40 - 8) / 24 = 10.
        rows = (screenHeight + cellHeight - GameAssets.frameBorder2.getHeight() - GameAssets.monsterTile7.getHeight() - launcher.height - GameAssets.zkTile3.getHeight()) / cellHeight;
        // Integer division drops any leftover width, so a 250-pixel screen with 24-pixel cells has
        // 10 columns and 10 spare pixels.
        cols = screenWidth / cellWidth;
        scrollRow = rows - 1;
        // Starts the launcher at the middle column just under the top bar; with 10 columns of 24
        // pixels its x is 5 * 24 = 120.
        launcher.setPosition(cols / 2 * cellWidth, GameAssets.monsterTile7.getHeight());
        // Each cell starts empty (type 0); the y value puts the last row right on the bottom
        // border, so with height 320, border 20, 10 rows of 24, row 0 sits at y = 320 - 20 - 240 =
        // 60.
        tiles = new Actor[rows][cols];
        for (int row = 0; row < tiles.length; row++)
        {
            for (int col = 0; col < tiles[row].length; col++)
            {
                tiles[row][col] = new Actor(0, col * cellWidth, screenHeight - GameAssets.frameBorder2.getHeight() - (rows - row) * cellHeight,
                        row, col, cellWidth, cellHeight);
            }
        }
        // The game opens on the menu; playing is already true, but the play logic runs only in
        // screens 2 and 3.
        screenState = 1;
        running = true;// 游戏线程开始循环
        playing = true;// 游戏状态——开始
        timerRunning = true;
        stage = 0;
        seconds = 0;
        // Same clock and row interval that updateStage and updateTransition give stage 0.
        minutes = 2;
        stageTime = 120;
        tileImage = GraphicsUtil.invertImage(GameAssets.frameBorder3, 80);
        // Started last so the loop only runs once every field above is set.
        new Thread(this).start();
    }

    /**
     * 本方法将图片image反复平铺绘制到屏幕
     * @param rows 平铺的行数
     * @param cols 平铺的列数
     */
    public static void drawTiled(Graphics graphics, Image image, int rows, int cols, int x, int y)
    {
        // Draws rows by cols copies spaced by the image's own size, starting at (x, y); anchor 0
        // means top-left in MIDP.
        for (int row = 0; row < rows; row++)
        {
            for (int col = 0; col < cols; col++)
            {
                graphics.drawImage(image, x + col * image.getWidth(), y + row * image.getHeight(), 0);
            }
        }
    }
    
    /**
     * 更新过渡状态：进入下一关、通关、关卡失败、开场提示
     */
    private void updateTransition()
    {
        // Called once a frame from run in screens 2 and 3 before the clock; each active case sets
        // playing false, so the clock, stage checks and rising rows stop until the transition
        // ends.
        switch (this.transition)
        {
            case 0:
                return;
            // The stage number and clock were already moved on by updateStage; this waits 40
            // frames while the banner shows and then empties the board.
            case 1:// 进入下一关
                this.playing = false;
                this.showHint = true;
                this.transitionTimer++;
                if (this.transitionTimer >= 40)
                {
                    this.transition = 0;
                    this.transitionTimer = 0;
                    launcher.clearBoard();
                    return;
                }
                break;
            // After the last stage, waits 40 frames, resets the game and opens the score list.
            case 2:// 通过最后一关
                this.playing = false;
                this.transitionTimer++;
                if (this.transitionTimer >= 40)
                {
                    this.transition = 0;
                    this.transitionTimer = 0;
                    launcher.resetGame();
                    this.screenState = 1;
                    state.menuState = 5;
                    return;
                }
                break;
            // Waits 40 frames on stageEndTimer, then takes a life. Example: with 3 lives, the
            // overlay shows 2 during the wait and lives becomes 2 afterwards; with 1 life it
            // becomes 0 and the game over screen follows.
            case 3:// 时间到或卡片到达上方边框时，减少一条命
                this.playing = false;
                this.showHint = true;
                this.stageEndTimer++;
                if (this.stageEndTimer >= 40)
                {
                    this.transition = 0;
                    this.stageEndTimer = 0;
                    launcher.lives--;
                    if(launcher.lives>0)
                    {
                    	launcher.clearBoard();// 若还有命，则清空当前关游戏屏幕上的卡片

              	       	// Restarts the current stage's clock with the values updateStage gives it:
              	       	// 2:00 and 120 for stages 0 to 2, 2:30 and 100 for 3 to 5, 3:00 and 80 for
              	       	// 6 to 8; any other stage keeps its time.
              	       	switch(stage){
            		    case 0:
            		    	minutes = 2;
                    		seconds = 0;
                    		stageTime = 120;
            				break;
            		    case 1:
            		    	minutes = 2;
                    		seconds = 0;
                    		stageTime = 120;
            				break;
            		    case 2:
            		    	minutes = 2;
                    		seconds = 0;
                    		stageTime = 120;
            				break;
            		    case 3:
            		    	minutes = 2;
                    		seconds = 30;
                    		stageTime = 100;
            				break;
            		    case 4:
            		    	minutes = 2;
                    		seconds = 30;
                    		stageTime = 100;
            				break;
            		    case 5:
            		    	minutes = 2;
                    		seconds = 30;
                    		stageTime = 100;
            				break;
            		    case 6:
            		    	minutes = 3;
                    		seconds = 0;
               	            stageTime = 80;
            				break;
            		    case 7:
            		    	minutes = 3;
                    		seconds = 0;
               	            stageTime = 80;
            				break;
            		    case 8:
    	    	            minutes = 3;
                    		seconds = 0;
               	            stageTime = 80;
            				break;
            		    default:
            				
              	       	}
                    }
                    else if(launcher.lives <= 0 )
                    {
                    	launcher.resetGame();
                    	screenState = 7;
                    }
                    return;
                }
                break;
            // The intro lasts 60 frames; at the end playing is turned on and phase is set to 1, so
            // the first row rises on the next play frame without waiting for tickCount.
            case 4:// 游戏开场提示
                this.playing = false;
                this.transitionTimer++;
                if (this.transitionTimer >= 60)
                {
                    this.transition = 0;
                    this.introStep = 2;
                    this.transitionTimer = 0;
                    this.playing = true;
                    this.phase = 1;
                }
                break;
        }
    }

    /**
     * 绘制过渡状态的画面
     */
    private void drawOverlay(Graphics g)
    {
        // Draws the current transition over the board; it is called last in paint for screens 2
        // and 3, and it also moves the intro blink counters on.
        int y = 0;
        int menuX = 0;
        int menuY = 0;
        
        switch (this.transition)
        {
            case 0:
                return;
            // Stage banner: stageImage is cut into two 36-pixel halves with the number between
            // them. updateStage has already moved stage on, so after clearing stage 0 this shows
            // stage + 1 = 2.
            case 1:
                menuX = screenWidth / 2 - 84;
                menuY = screenHeight / 2 - GameAssets.monsterTile12.getHeight() / 2;
                g.drawImage(GameAssets.monsterTile12, menuX, menuY, 0);
                GraphicsUtil.drawImageClipped(g, GameAssets.stageImage, menuX + 72, menuY, 0, 0, 36, 36);
                GraphicsUtil.drawStringFromImage(g, GameAssets.digitText, String.valueOf(this.stage + 1), GameAssets.numberImage, 24, 22, menuX + 72 + 15, menuY + 7);
                GraphicsUtil.drawImageClipped(g, GameAssets.stageImage, menuX + 72 + 36 + 24, menuY, 36, 0, 36, 36);
                return;
            case 2:
                // The last-stage image centred on the screen.
                menuX = screenWidth / 2 - GameAssets.monsterTile13.getWidth() / 2;
                menuY = screenHeight / 2 - GameAssets.monsterTile13.getHeight() / 2;
                g.drawImage(GameAssets.monsterTile13, menuX, menuY, 0);
                return;
            case 3:
                // Lives image with one digit drawn over its right end; it shows lives - 1 because
                // updateTransition only takes the life after its 40-frame wait.
                g.drawImage(GameAssets.livesImage, screenWidth / 2 - (GameAssets.livesImage.getWidth() + 24) / 2, screenHeight / 2 - GameAssets.livesImage.getHeight() / 2, 0);
                GraphicsUtil.drawStringFromImage(g, GameAssets.digitText, String.valueOf(launcher.lives - 1), GameAssets.numberImage, 24, 22, screenWidth / 2 - (GameAssets.livesImage.getWidth() + 24) / 2 + GameAssets.livesImage.getWidth() - 24, screenHeight / 2 - GameAssets.livesImage.getHeight() / 2 + 3);
                return;
            case 4:
                // The intro image is drawn below the launcher strip, 10 pixels down.
                y = launcher.rowY + launcher.height + GameAssets.zyTile3.getHeight();
                int x = screenWidth / 2 - GameAssets.monsterTile11.getWidth() / 2;
                g.drawImage(GameAssets.monsterTile11, x, y + 10, 0);
                menuX = screenWidth / 2 - 84;
                menuY = screenHeight / 2 - GameAssets.monsterTile12.getHeight() / 2;
                g.drawImage(GameAssets.monsterTile12, menuX, menuY, 0);
                GraphicsUtil.drawImageClipped(g, GameAssets.stageImage, menuX + 72, menuY, 0, 0, 36, 36);
                // The intro banner always shows stage 1.
                GraphicsUtil.drawStringFromImage(g, GameAssets.digitText, "1", GameAssets.numberImage, 24, 22, menuX + 72 + 18, menuY + 7);
                GraphicsUtil.drawImageClipped(g, GameAssets.stageImage, menuX + 72 + 36 + 24, menuY, 36, 0, 36, 36);
                // The red 5-pixel band shows for 5 frames while introCounter counts up to 5, then
                // hides for 5 frames while it counts back to 0, so it blinks with a 10-frame
                // period.
                switch (this.introStep)
                {
                    case 0:
                        g.setColor(0xFF0000);
                        y = launcher.rowY + launcher.height + GameAssets.zyTile3.getHeight();
                        for (int i = 0; i < 5; i++)
                        {
                            g.drawLine(0, y + i, screenWidth, y + i);
                        }
                        this.introCounter++;
                        if (this.introCounter >= 5)
                        {
                            this.introStep = 1;
                            return;
                        }
                        return;
                    case 1:
                        this.introCounter--;
                        if (this.introCounter <= 0)
                        {
                            this.introStep = 0;
                            return;
                        }
                        return;
                }
                return;
        }
    }
    
    /**
     * 设置下一关的时间及是否进入下一关的条件
     */
    private void updateStage()
    {
        // Runs every playing frame. Reaching the stage's score with time left sets transition 1
        // and the next stage's clock; running out of time below it sets transition 3. Example: in
        // stage 2 a score of 460 moves to stage 3 with 2:30 and stageTime 100.
        switch(this.stage)
        {
            // Each case checks one of the targets 100, 250, 450, 700, 1000, 1350, 1750, 2200,
            // 2700; paint shows the same values as the target.
            case 0: if(launcher.score >= 100 && minutes >=0){
            	             this.transition = 1;
            	             this.stage = 1;
                             this.minutes = 2;
                             this.seconds = 0;
            	             stageTime = 120;
                        }
                        else if(minutes < 0 && launcher.score < 100)
                        	this.transition = 3;                       
                        break;
            case 1: if(launcher.score >= 250 && minutes >=0 ){
            	             this.transition = 1;
           	                 this.stage = 2;
          	                 minutes = 2;
          	                 seconds = 0;
          	                 stageTime = 120;
                        }
                        else if(minutes < 0 && launcher.score < 250)
                        	this.transition = 3;                       
                        break;
            case 2: if(launcher.score >= 450 && minutes >=0){
	                         this.transition = 1;
		    	             this.stage = 3;
		                     minutes = 2;
		                     seconds = 30;
		    	             stageTime = 100;
	                    }
  	                    else if(minutes < 0 && launcher.score < 450)
  	                    	this.transition = 3;                       
	                    break;
            case 3: if(launcher.score >= 700 && minutes >=0){
	                         this.transition = 1;
		    	             this.stage = 4;
		                     minutes = 2;
		                     seconds = 30;
		    	             stageTime = 100;
	                    }
                        else if(minutes < 0 && launcher.score < 700)
                        	this.transition = 3;                       
	                    break;
            case 4: if(launcher.score >= 1000 && minutes >=0){
	                         this.transition = 1;
		    	             this.stage = 5;
		                     minutes = 2;
		                     seconds = 30;
		    	             stageTime = 100;
	                    }
                        else if(minutes < 0 && launcher.score < 1000)
         	                   this.transition = 3;                       
	                    break;
            // From stage 6 on, the clock is 3:00 but rows rise every 80 frames instead of 100.
            case 5: if(launcher.score >= 1350 && minutes >=0){
	                         this.transition = 1;
		    	             this.stage = 6;
		                     minutes = 3;
		                     seconds = 0;
		    	             stageTime = 80;
	                    }
                        else if(minutes < 0 && launcher.score < 1350)
        	                  this.transition = 3;                       
	                    break;
            case 6: if(launcher.score >= 1750 && minutes >=0){
	                         this.transition = 1;
		    	             this.stage = 7;
		                     minutes = 3;
		                     seconds = 0;
		    	             stageTime = 80;
	                    }
                        else if(minutes < 0 && launcher.score < 1750)
     	                   this.transition = 3;                       
	                    break;
            case 7: if(launcher.score >= 2200 && minutes >=0){
	                         this.transition = 1;
		    	             this.stage = 8;
		                     minutes = 3;
		                     seconds = 0;
		    	             stageTime = 80;
	                    }
                        else if(minutes < 0 && launcher.score < 2200)
    	                   this.transition = 3;                       
	                    break;
            // The last stage has no next clock; reaching its target sets transition 2, which ends
            // the run.
            case 8: if(launcher.score >= 2700 && minutes >=0){
	                         this.transition = 2;
	                    }
                        else if(minutes < 0 && launcher.score < 2700)
   	                       this.transition = 3;                       
	                    break;
	        default:break;        
        }  
    }

    /**
     * 主渲染方法——根据游戏状态，渲染游戏界面
     */
    public final void paint(Graphics g)
    {
        // Called through repaint from the loop and drawn by screenState. It also moves on
        // animation state (help scroll, loading frames, bird flight, launcher poses, explosion,
        // hint), so those animations run at the paint rate.
        int x = 0;
        int y = 0;
        
        switch (this.screenState)
        {
            // Menu pages; the return keeps the play drawing below from running.
            case 1:// 菜单界面
                switch (state.menuState)
                {
                    case 1:// 主菜单
                        g.drawImage(GameAssets.background2, screenWidth / 2, screenHeight / 2, 3);
                        // Four items spaced 33 pixels apart from y 130, the same boxes run tests
                        // for taps. The chosen item uses the second half of frameBorder1 (source y
                        // 31), four highlight corners and label column 0 of monsterTile1; the
                        // others use column 78.
                        for (int i = 0; i < 4; i++)
                        {
                            if (state.selectedItem == i)
                            {
                                GraphicsUtil.drawImageClipped(g, GameAssets.frameBorder1, screenWidth / 2 - GameAssets.frameBorder1.getWidth() / 2, 130 + state.selectedItem * 33, 0, 31, 124, 31);
                                GraphicsUtil.drawImageClipped(g, GameAssets.selectionHighlight, screenWidth / 2 - GameAssets.frameBorder1.getWidth() / 2 - 7, 130 + state.selectedItem * 33 - 7, 0, 0, 11, 11);
                                GraphicsUtil.drawImageClipped(g, GameAssets.selectionHighlight, screenWidth / 2 - GameAssets.frameBorder1.getWidth() / 2 - 7, 130 + state.selectedItem * 33 + 27, 0, 11, 11, 11);
                                GraphicsUtil.drawImageClipped(g, GameAssets.selectionHighlight, screenWidth / 2 - GameAssets.frameBorder1.getWidth() / 2 - 5 + GameAssets.frameBorder1.getWidth(), 130 + state.selectedItem * 33 - 6, 11, 0, 11, 11);
                                GraphicsUtil.drawImageClipped(g, GameAssets.selectionHighlight, screenWidth / 2 - GameAssets.frameBorder1.getWidth() / 2 + GameAssets.frameBorder1.getWidth() - 5, 130 + state.selectedItem * 33 + 27, 11, 11, 11, 11);
                                GraphicsUtil.drawImageClipped(g, GameAssets.monsterTile1, screenWidth / 2 - GameAssets.monsterTile1.getWidth() / 4, 135 + state.selectedItem * 33, 0, state.selectedItem * 21, 78, 21);
                            }
                            else
                            {
                                GraphicsUtil.drawImageClipped(g, GameAssets.frameBorder1, screenWidth / 2 - GameAssets.frameBorder1.getWidth() / 2, 130 + i * 33, 0, 0, 124, 31);
                                GraphicsUtil.drawImageClipped(g, GameAssets.monsterTile1, screenWidth / 2 - GameAssets.monsterTile1.getWidth() / 4, 135 + i * 33, 78, i * 21, 78, 21);
                            }
                        }
                        break;
                    // Help page: a tiled panel at (30, 85), and text only once startPressed is set
                    // by tapping the help item.
                    case 2:// 帮助界面
                        g.drawImage(GameAssets.background1, screenWidth / 2, screenHeight / 2, 3);
                        g.drawImage(GameAssets.frameBorder2, screenWidth - GameAssets.frameBorder2.getWidth(), screenHeight - GameAssets.frameBorder2.getHeight(), 0);
                        GraphicsUtil.drawImageClipped(g, GameAssets.monsterTile9, screenWidth - GameAssets.frameBorder2.getWidth() + 13, screenHeight - GameAssets.frameBorder2.getHeight() + 6, 52, 0, 26, 13);
                        GraphicsUtil.drawImageClipped(g, GameAssets.monsterTile2, screenWidth / 2 - GameAssets.monsterTile2.getWidth() / 2, 50, 0, 33, 92, 33);
                        drawTiled(g, tileImage, 14, 12, 30, 85);
                        if (state.startPressed)
                        {
                            state.textColor = 16448250;
                            g.setColor(state.textColor);
                            g.setFont(font);
                            // Clips drawing to the panel so the scrolling text is hidden above y
                            // 90 and below the panel.
                            g.setClip(30, 90, 12 * tileImage.getWidth(), 13 * tileImage.getHeight());
                            state.textX = 35;
                            // Text starts at the panel's bottom edge, so with helpScroll at 0 it
                            // is just out of view and scrolls up into the panel.
                            state.textBaseY = 90 + 13 * tileImage.getHeight();
                            state.captionX = state.textX + 30;
                            // Each section is a wrapped paragraph followed by an icon with its
                            // name; the paragraph height is the font height times
                            // GraphicsUtil.lineCount read right after drawWrappedText, and the
                            // next paragraph starts 30 pixels below the icon.
                            GraphicsUtil.drawWrappedText(g, GameAssets.helpText, font, state.textColor, state.textX, state.textBaseY + state.helpScroll);
                            state.textHeight1 = font.getHeight() * GraphicsUtil.lineCount;
                            state.iconY1 = state.textBaseY + state.textHeight1;
                            g.drawImage(GameAssets.bombImageMedium, state.textX, state.iconY1 + state.helpScroll, 0);
                            g.drawString(GameAssets.itemNameText1, state.captionX, state.iconY1 + state.helpScroll, 0);
                            state.paragraphY2 = state.iconY1 + 30;
                            GraphicsUtil.drawWrappedText(g, GameAssets.itemDescText1, font, state.textColor, state.textX, state.paragraphY2 + state.helpScroll);
                            state.textHeight2 = font.getHeight() * GraphicsUtil.lineCount;
                            state.iconY2 = state.paragraphY2 + state.textHeight2;
                            g.drawImage(GameAssets.bombImage2, state.textX, state.iconY2 + state.helpScroll, 0);
                            g.drawString(GameAssets.itemNameText2, state.captionX, state.iconY2 + state.helpScroll, 0);
                            state.paragraphY3 = state.iconY2 + 30;
                            GraphicsUtil.drawWrappedText(g, GameAssets.itemDescText2, font, state.textColor, state.textX, state.paragraphY3 + state.helpScroll);
                            state.textHeight3 = font.getHeight() * GraphicsUtil.lineCount;
                            state.iconY3 = state.paragraphY3 + state.textHeight3;
                            g.drawImage(GameAssets.bombImage3, state.textX, state.iconY3 + state.helpScroll, 0);
                            g.drawString(GameAssets.itemNameText3, state.captionX, state.iconY3 + state.helpScroll, 0);
                            state.paragraphY4 = state.iconY3 + 30;
                            GraphicsUtil.drawWrappedText(g, GameAssets.itemDescText3, font, state.textColor, state.textX, state.paragraphY4 + state.helpScroll);
                            state.textHeight4 = font.getHeight() * GraphicsUtil.lineCount;
                            state.iconY4 = state.paragraphY4 + state.textHeight4;
                            g.drawImage(GameAssets.missileDownImage, state.textX, state.iconY4 + state.helpScroll, 0);
                            g.drawString(GameAssets.itemNameText4, state.captionX, state.iconY4 + state.helpScroll, 0);
                            state.paragraphY5 = state.iconY4 + 30;
                            GraphicsUtil.drawWrappedText(g, GameAssets.itemDescText4, font, state.textColor, state.textX, state.paragraphY5 + state.helpScroll);
                            state.textHeight5 = font.getHeight() * GraphicsUtil.lineCount;
                            state.iconY5 = state.paragraphY5 + state.textHeight5;
                            g.drawImage(GameAssets.whImage, state.textX, state.iconY5 + state.helpScroll, 0);
                            g.drawString(GameAssets.itemNameText5, state.captionX, state.iconY5 + state.helpScroll, 0);
                            state.paragraphY6 = state.iconY5 + 30;
                            GraphicsUtil.drawWrappedText(g, GameAssets.itemDescText5, font, state.textColor, state.textX, state.paragraphY6 + state.helpScroll);
                            state.textHeight6 = font.getHeight() * GraphicsUtil.lineCount;
                            state.iconY6 = state.paragraphY6 + state.textHeight6;
                            g.drawImage(GameAssets.clockImage, state.textX, state.iconY6 + state.helpScroll, 0);
                            g.drawString(GameAssets.itemNameText6, state.captionX, state.iconY6 + state.helpScroll, 0);
                            state.paragraphY7 = state.iconY6 + 30;
                            GraphicsUtil.drawWrappedText(g, GameAssets.itemDescText6, font, state.textColor, state.textX, state.paragraphY7 + state.helpScroll);
                            state.textHeight7 = font.getHeight() * GraphicsUtil.lineCount;
                            state.iconY7 = state.paragraphY7 + state.textHeight7;
                            g.drawImage(GameAssets.birdImage, state.textX, state.iconY7 + state.helpScroll, 0);
                            g.drawString(GameAssets.itemNameText7, state.captionX, state.iconY7 + state.helpScroll, 0);
                            state.paragraphY8 = state.iconY7 + 30;
                            // The last paragraph's bottom becomes textEndY, which ends the scroll
                            // loop below.
                            GraphicsUtil.drawWrappedText(g, GameAssets.touchWarningText, font, state.textColor, state.textX, state.paragraphY8 + state.helpScroll);
                            state.textHeight7 = font.getHeight() * GraphicsUtil.lineCount;
                            state.textEndY = state.paragraphY8 + state.textHeight7;
                            if (state.startPressed)
                            {
                                // 帮助文字向上滚动，滚完后从头开始
                                state.helpScroll--;
                                // The limit simplifies to -(textEndY - 90), so the scroll restarts
                                // when the last line reaches the panel top at y 90; with textEndY
                                // 900 it resets at helpScroll -810.
                                if (state.helpScroll <= -(state.textEndY - screenHeight + (screenHeight - 90)))
                                {
                                    state.helpScroll = 0;
                                }
                            }
                        }
                        break;
                    case 3:
                        break;
                    // Loading animation: the frame index mode counts down one step every 10
                    // frames, each frame 38 pixels apart in monsterTile5.
                    case 4:// 加载动画
                        g.drawImage(GameAssets.background2, screenWidth / 2, screenHeight / 2, 3);
                        g.drawImage(GameAssets.frameBorder2, screenWidth - GameAssets.frameBorder2.getWidth(), screenHeight - GameAssets.frameBorder2.getHeight(), 0);
                        GraphicsUtil.drawImageClipped(g, GameAssets.monsterTile9, screenWidth - GameAssets.frameBorder2.getWidth() + 13, screenHeight - GameAssets.frameBorder2.getHeight() + 6, 52, 0, 26, 13);
                        // The back tap in run sets mode to 2, which gives frames 2, 1 and 0 for
                        // about 10 frames each before the final frame.
                        if (state.mode >= 0)
                        {
                            GraphicsUtil.drawImageClipped(g, GameAssets.monsterTile5, screenWidth - GameAssets.monsterTile5.getWidth() + GameAssets.monsterTile5.getWidth() / 4,
                                    screenHeight / 2 - GameAssets.monsterTile5.getHeight() / 2 + 30, state.mode * 38, 0, 34, 54);
                            state.blinkTick++;
                            if (state.blinkTick % 10 == 0)
                            {
                                state.mode--;
                            }
                            break;
                        }
                        // Once mode is negative, the wide final frame shows for 11 frames; then
                        // play starts in screen 2 with the intro transition 4.
                        GraphicsUtil.drawImageClipped(g, GameAssets.monsterTile5, screenWidth - GameAssets.monsterTile5.getWidth() + GameAssets.monsterTile5.getWidth() / 6,
                                screenHeight / 2 - GameAssets.monsterTile5.getHeight() / 2 + 30, 115, 0, 90, 54);
                        state.exitTimer++;
                        if (state.exitTimer > 10)
                        {
                            instance.screenState = 2;
                            instance.transition = 4;
                            state.blinkTick = 0;
                            state.exitTimer = 0;
                        }
                        break;
                    // Score list: six rows 24 pixels apart from y 120, each with a rank icon 14
                    // pixels wide, a tiled field and the SaveData score drawn 3 pixels lower.
                    case 5:// 分数榜
                        g.drawImage(GameAssets.background1, screenWidth / 2, screenHeight / 2, 3);
                        GraphicsUtil.drawImageClipped(g, GameAssets.monsterTile2, screenWidth / 2 - GameAssets.monsterTile2.getWidth() / 2, 80, 0, 0, 92, 33);
                        g.drawImage(GameAssets.frameBorder2, screenWidth - GameAssets.frameBorder2.getWidth(), screenHeight - GameAssets.frameBorder2.getHeight(), 0);
                        GraphicsUtil.drawImageClipped(g, GameAssets.monsterTile9, screenWidth - GameAssets.frameBorder2.getWidth() + 13, screenHeight - GameAssets.frameBorder2.getHeight() + 6, 52, 0, 26, 13);
                        for (int i = 0; i < 6; i++)
                        {
                            GraphicsUtil.drawImageClipped(g, GameAssets.monsterTile3, screenWidth / 2 - GameAssets.monsterTile2.getWidth() / 2 - 30, 120 + i * 24, i * 14, 0, 14, 17);
                        }
                        for (int i = 0; i < 6; i++)
                        {
                            for (int j = 0; j < 8; j++)
                            {
                                state.gridX = screenWidth / 2 - GameAssets.monsterTile2.getWidth() / 2 + j * GameAssets.frameBorder3.getWidth() - 10;
                                state.gridY = 120 + i * 24;
                                g.drawImage(tileImage, state.gridX, state.gridY, 0);
                            }
                        }
                        for (int i = 0; i < SaveData.scores.length; i++)
                        {
                            GraphicsUtil.drawStringFromImage(g, GameAssets.digitAlphabet, String.valueOf(SaveData.scores[i]), GameAssets.monsterTile6, 7, 10,
                                    screenWidth / 2 - GameAssets.monsterTile6.getWidth() / 2, 123 + i * 24);
                        }
                        break;
                    // Quit prompt with "yes" at the bottom left and "no" at the bottom right,
                    // where run tests for taps in menuState 6.
                    case 6:// 退出游戏确认
                        g.drawImage(GameAssets.background1, 0, 0, 0);
                        drawTiled(g, tileImage, screenHeight / tileImage.getHeight() + 1, screenWidth / tileImage.getWidth() + 1, 0, 0);
                        g.setFont(font);
                        g.setColor(0xffffff);
                        g.drawString(GameAssets.quitPromptText, screenWidth / 2 - font.stringWidth(GameAssets.quitPromptText) / 2,
                                screenHeight / 2 - font.getHeight() / 2, 0);
                        g.drawString("是", 0, screenHeight - font.getHeight(), 0);
                        g.drawString("否", screenWidth - font.stringWidth("否"), screenHeight - font.getHeight(), 0);
                        break;
                    default:
                        break;
                }
                return;
            // Board drawing for play and cascade. Order sets stacking: cells, beam, bonus popup,
            // bird, falling card, launcher, arrows, bottom bar, top bar, hint, then the overlay on
            // top.
            case 2:
            case 3:
                g.drawImage(GameAssets.background1, screenWidth / 2, screenHeight / 2, 3);// 绘制背景
                for (int row = 0; row < tiles.length; row++)
                {
                    for (int col = 0; col < tiles[row].length; col++)
                    {
                        // scrollOffset shifts every cell down while a new row slides in.
                        tiles[row][col].render(g, 0, this.scrollOffset);
                    }
                }
                // pendingAction is set further down from launcher.state, so the beam drawn here
                // follows the state from the frame before.
                switch (launcher.pendingAction)
                {
                    case 1:
                        g.drawImage(GameAssets.beamImage, launcher.currentX + 10, launcher.rowY + launcher.groundImage.getHeight() - 6, 0);
                        break;
                    case 2:
                        g.drawImage(GameAssets.beamWhiteImage, launcher.currentX + 10, launcher.rowY + launcher.groundImage.getHeight() - 6, 0);
                        break;
                    default:
                        break;
                }
                // Bonus popup: state 1 floats the image up 5 pixels a frame for 20 frames (100
                // pixels), then state 2 counts bonus down and turns the row timer back on when it
                // runs out.
                switch (launcher.scored)
                {
                    case 1:
                        y = screenHeight / 2 - GameAssets.monsterTile14.getHeight() / 2;
                        x = screenWidth / 2 - GameAssets.monsterTile14.getWidth() / 2;
                        g.drawImage(GameAssets.monsterTile14, x, y + launcher.hover, 0);
                        launcher.reservedH++;
                        launcher.hover -= 5;
                        if (launcher.reservedH >= 20)
                        {
                            launcher.scored = 2;
                            launcher.reservedH = 0;
                            launcher.hover = 0;
                        }
                        break;
                    case 2:
                        launcher.bonus--;
                        if (launcher.bonus <= 0)
                        {
                            instance.timerRunning = true;
                            launcher.scored = 0;
                        }
                        break;
                    default:
                        break;
                }
                // Bird: state 0 waits 120 frames of running timer, then state 1 launches it from
                // the launcher's x below the screen and moves it up 10 pixels a frame until it is
                // fully above the top.
                if (instance.playing)
                {
                    switch (launcher.birdState)
                    {
                        case 0:
                            // birdOffset is cleared while waiting, so each flight starts at y =
                            // screenHeight, just below the screen.
                            launcher.birdY = screenHeight + launcher.birdOffset;
                            launcher.birdOffset = 0;
                            launcher.ready = true;
                            if (instance.timerRunning)
                            {
                                launcher.birdTimer++;
                                if (launcher.birdTimer >= 120)
                                {
                                    launcher.birdTimer = 0;
                                    launcher.birdState = 1;
                                }
                            }
                            break;
                        case 1:
                            launcher.birdY = screenHeight + launcher.birdOffset;
                            // ready makes the launch x be taken once, so the bird flies straight
                            // even if the launcher moves.
                            if (launcher.ready)
                            {
                                launcher.birdX = launcher.currentX;
                                launcher.ready = false;
                            }
                            g.drawImage(GameAssets.birdImage, launcher.birdX, launcher.birdY, 0);
                            launcher.birdOffset -= 10;
                            if (launcher.birdY <= -GameAssets.birdImage.getHeight())
                            {
                                launcher.birdState = 0;
                                break;
                            }
                            break;
                    }
                }
                // Maps launcher.state to the beam for the next frame and to how the falling card
                // is drawn; in state 3 the card also follows the launcher's x.
                if (launcher.state == 0)
                {
                    launcher.pendingAction = 0;
                }
                else if (launcher.state == 1)
                {
                    launcher.pendingAction = 2;
                }
                else if (launcher.state == 2)
                {
                    launcher.pendingAction = 1;
                    // In state 2 the falling card is drawn only once it is below the launcher
                    // height from the top of the screen.
                    if (launcher.falling.type != 0 && launcher.falling.y >= launcher.height)
                    {
                        launcher.falling.render(g, 0, 0);
                    }
                }
                else if (launcher.state == 3)
                {
                    launcher.pendingAction = 0;
                    launcher.falling.render(g, 0, 0);
                    launcher.falling.x = launcher.currentX;
                }
                else if (launcher.state == 4)
                {
                    launcher.pendingAction = 2;
                    launcher.falling.render(g, 0, 0);
                }
                else if (launcher.state == 5)
                {
                    launcher.pendingAction = 0;
                    launcher.falling.render(g, 0, 0);
                }
                // Launcher animation. Phases 0, 3 and 4 switch poses as poseTimer counts down and
                // back up over 5 frames; phase 2 returns to 0 after 5 frames; phase 5 plays the
                // explosion. stripFrame++ % 4 * 30 cycles four 30-pixel strip frames.
                switch (launcher.phase)
                {
                    case 0:
                        GraphicsUtil.drawImageClipped(g, GameAssets.mrTile3, launcher.currentX, GameAssets.mrTile1.getHeight() + 16, launcher.stripFrame++ % 4 * 30, 0, 30, 8);
                        if (launcher.firstPose)
                        {
                            g.drawImage(GameAssets.mrTile1, launcher.currentX - 5, launcher.rowY, 0);
                            launcher.poseTimer--;
                            if (launcher.poseTimer <= 0)
                            {
                                launcher.firstPose = false;
                            }
                            break;
                        }
                        g.drawImage(GameAssets.mrTile2, launcher.currentX - 5, launcher.rowY, 0);
                        launcher.poseTimer++;
                        if (launcher.poseTimer >= 5)
                        {
                            launcher.firstPose = true;
                        }
                        break;
                    // Phase 1 draws a single pose with no timer, so it stays until other code
                    // changes the phase.
                    case 1:
                        GraphicsUtil.drawImageClipped(g, GameAssets.zkTile3, launcher.currentX, GameAssets.zkTile2.getHeight() + 5, launcher.stripFrame++ % 4 * 30, 0, 30, 8);
                        g.drawImage(GameAssets.zkTile1, launcher.currentX, launcher.rowY, 0);
                        break;
                    case 2:
                        GraphicsUtil.drawImageClipped(g, GameAssets.zkTile3, launcher.currentX, GameAssets.zkTile2.getHeight() + 5, launcher.stripFrame++ % 4 * 30, 0, 30, 8);
                        g.drawImage(GameAssets.zkTile2, launcher.currentX - 5, launcher.rowY, 0);
                        launcher.poseTimer++;
                        if (launcher.poseTimer >= 5)
                        {
                            launcher.phase = 0;
                            launcher.poseTimer = 0;
                        }
                        break;
                    case 3:
                        GraphicsUtil.drawImageClipped(g, GameAssets.zyTile3, launcher.currentX, GameAssets.zyTile1.getHeight() + 16, launcher.stripFrame++ % 4 * 30, 0, 30, 8);
                        if (launcher.firstPose)
                        {
                            g.drawImage(GameAssets.zyTile1, launcher.currentX - 5, launcher.rowY, 0);
                            launcher.poseTimer--;
                            if (launcher.poseTimer <= 0)
                            {
                                launcher.firstPose = false;
                            }
                            break;
                        }
                        else
                        {
                            g.drawImage(GameAssets.zyTile2, launcher.currentX - 5, launcher.rowY, 0);
                            launcher.poseTimer++;
                            if (launcher.poseTimer >= 5)
                            {
                                launcher.firstPose = true;
                            }
                        }
                        break;
                    case 4:
                    	GraphicsUtil.drawImageClipped(g, GameAssets.yyTile3, launcher.currentX, GameAssets.yyTile1.getHeight() + 16, launcher.stripFrame++ % 4 * 30, 0, 30, 8);
                        if (launcher.firstPose)
                        {
                            g.drawImage(GameAssets.yyTile1, launcher.currentX - 5, launcher.rowY, 0);
                            launcher.poseTimer--;
                            if (launcher.poseTimer <= 0)
                            {
                                launcher.firstPose = false;
                            }
                            break;
                        }
                        else
                        {
                            g.drawImage(GameAssets.yyTile2, launcher.currentX - 5, launcher.rowY, 0);
                            launcher.poseTimer++;
                            if (launcher.poseTimer >= 5)
                            {
                                launcher.firstPose = true;
                            }
                        }
                        break;
                    case 5:
                        // The explosion frame moves on every second tick and is drawn only on odd
                        // ticks, for 7 frames of 48 pixels; afterwards explosionPending is
                        // cleared.
                        if (launcher.explosionPending)
                        {
                            launcher.explosionTick++;
                            if (launcher.explosionTick % 2 == 0)
                            {
                                launcher.explosionFrame++;
                                if (launcher.explosionFrame >= 7)
                                {
                                    launcher.explosionPending = false;
                                    launcher.explosionTick = 0;
                                    launcher.explosionFrame = 0;
                                }
                            }
                            else {
                                GraphicsUtil.drawImageClipped(g, GameAssets.explosionImage, launcher.currentX - 9, launcher.rowY - 9, launcher.explosionFrame * 48, 0, 48, 48);
                            }
                        }
                        // Phase 5 sets the life-loss transition on every frame it is drawn.
                        instance.transition = 3;
                        break;
                    default:
                        break;
                }
                Graphics g2D3 = g;
                MatchGameCanvas mF2 = this;
                // Arrows are drawn from the flags set on the frame before, then the flags are
                // recomputed: left is hidden when x <= 17, right when x >= screenWidth - width -
                // 17.
                if(mF2.canScrollLeft)  
                    GraphicsUtil.drawImageClipped(g2D3, GameAssets.moveHint, 0, launcher.rowY + launcher.height / 2, 0, 0, 17, 19);
                if(mF2.canScrollRight)
                    GraphicsUtil.drawImageClipped(g2D3, GameAssets.moveHint, screenWidth - 17, launcher.rowY + launcher.height / 2, 17, 0, 17, 19);
                if(launcher.currentX <= 17) 
                    mF2.canScrollLeft = false;
                else 
                    mF2.canScrollLeft = true;
                if(launcher.currentX >= screenWidth - launcher.width - 17) 
                    mF2.canScrollRight = false;
                else 
                    mF2.canScrollRight = true;
                // Bottom bar: three rows of tiles from x 10, a border image in each corner with
                // labels, the lives icon and a centre label.
                drawTiled(g2D3, tileImage, 3, (screenWidth - 10) / tileImage.getWidth(), 10, screenHeight - GameAssets.frameBorder2.getHeight() + 3);
                g2D3.drawImage(GameAssets.frameBorder2, 0, screenHeight - GameAssets.frameBorder2.getHeight(), 0);
                g2D3.drawImage(GameAssets.frameBorder2, screenWidth - GameAssets.frameBorder2.getWidth(), screenHeight - GameAssets.frameBorder2.getHeight(), 0);
                GraphicsUtil.drawImageClipped(g2D3, GameAssets.monsterTile9, 13, screenHeight - GameAssets.frameBorder2.getHeight() + 6, 26, 0, 26, 13);
                GraphicsUtil.drawImageClipped(g2D3, GameAssets.monsterTile9, screenWidth - GameAssets.frameBorder2.getWidth() + 13, screenHeight - GameAssets.frameBorder2.getHeight() + 6, 52, 0, 26, 13);
                MatchGameCanvas game = this;
                // The lives icon is frame lives - 1 of the 14 by 17 strips in monsterTile3.
                GraphicsUtil.drawImageRegionClipped(g2D3, GameAssets.monsterTile3, launcher.lives - 1, screenWidth - 100, screenHeight - 20, 14, 17);
                GraphicsUtil.drawImageClipped(g2D3, GameAssets.monsterTile7, screenWidth / 2 - GameAssets.monsterTile7.getWidth() / 4, screenHeight - 20, 104, 0, 30, 16);
                // Top bar: one row of tiles across the screen, under the stage, time and score
                // fields.
                drawTiled(g2D3, tileImage, 1, screenWidth / tileImage.getWidth(), 0, 0);
                MatchGameCanvas mF3 = game;
                GraphicsUtil.drawImageClipped(g2D3, GameAssets.monsterTile6a, screenWidth - 48, 5, 0, 0, 7, 10);
                // Shows the current stage's target score, the same numbers updateStage checks.
                if(mF3.stage == 0)
                	GraphicsUtil.drawStringFromImage(g2D3, GameAssets.digitAlphabet, String.valueOf(100), GameAssets.monsterTile6, 7, 10, screenWidth - 45, 5);      
                else if(mF3.stage == 1)
                	GraphicsUtil.drawStringFromImage(g2D3, GameAssets.digitAlphabet, String.valueOf(250), GameAssets.monsterTile6, 7, 10, screenWidth - 45, 5);      
                else if(mF3.stage == 2)
                	GraphicsUtil.drawStringFromImage(g2D3, GameAssets.digitAlphabet, String.valueOf(450), GameAssets.monsterTile6, 7, 10, screenWidth - 45, 5);      
                else if(mF3.stage == 3)
                	GraphicsUtil.drawStringFromImage(g2D3, GameAssets.digitAlphabet, String.valueOf(700), GameAssets.monsterTile6, 7, 10, screenWidth - 45, 5);      
                else if(mF3.stage == 4)
                	GraphicsUtil.drawStringFromImage(g2D3, GameAssets.digitAlphabet, String.valueOf(1000), GameAssets.monsterTile6, 7, 10, screenWidth - 45, 5);      
                else if(mF3.stage == 5)
                	GraphicsUtil.drawStringFromImage(g2D3, GameAssets.digitAlphabet, String.valueOf(1350), GameAssets.monsterTile6, 7, 10, screenWidth - 45, 5);      
                else if(mF3.stage == 6)
                	GraphicsUtil.drawStringFromImage(g2D3, GameAssets.digitAlphabet, String.valueOf(1750), GameAssets.monsterTile6, 7, 10, screenWidth - 45, 5);      
                else if(mF3.stage == 7)
                	GraphicsUtil.drawStringFromImage(g2D3, GameAssets.digitAlphabet, String.valueOf(2200), GameAssets.monsterTile6, 7, 10, screenWidth - 45, 5);      
                else if(mF3.stage == 8)
                	GraphicsUtil.drawStringFromImage(g2D3, GameAssets.digitAlphabet, String.valueOf(2700), GameAssets.monsterTile6, 7, 10, screenWidth - 45, 5);      
                GraphicsUtil.drawImageClipped(g2D3, GameAssets.monsterTile7, 0, 0, 0, 0, 28, 16);
                GraphicsUtil.drawImageClipped(g2D3, GameAssets.monsterTile6, 29, GameAssets.monsterTile7.getHeight() / 4, 0, 0, 7, 10);                
                GraphicsUtil.drawImageRegionClipped(g2D3, GameAssets.monsterTile6, stage + 2, 35, 5, 7, 10);
                GraphicsUtil.drawImageClipped(g2D3, GameAssets.monsterTile7, screenWidth - GameAssets.monsterTile6.getWidth() - 40, 0, 73, 0, 30, 16);
                GraphicsUtil.drawImageClipped(g2D3, GameAssets.monsterTile6, screenWidth - GameAssets.monsterTile6.getWidth() - 9, GameAssets.monsterTile7.getHeight() / 4, 0, 0, 7, 10);
                // Right-aligns the score by digit count: one digit at +11, two at +4, three at -4,
                // four or more at -7 from screenWidth - monsterTile6 width; a negative score keeps
                // the last x.
                if (launcher.score >= 0 && launcher.score < 10)
                    mF3.scoreX = screenWidth - GameAssets.monsterTile6.getWidth() + 11;
                else if (launcher.score >= 10 && launcher.score < 100)
                    mF3.scoreX = screenWidth - GameAssets.monsterTile6.getWidth() + 4;
                else if (launcher.score >= 100 && launcher.score < 1000)
                    mF3.scoreX = screenWidth - GameAssets.monsterTile6.getWidth() - 4;
                else if (launcher.score >= 1000)
                    mF3.scoreX = screenWidth - GameAssets.monsterTile6.getWidth() - 7;
                GraphicsUtil.drawStringFromImage(g2D3, GameAssets.digitAlphabet, String.valueOf(launcher.score), GameAssets.monsterTile6, 7, 10, mF3.scoreX, 5);
                GraphicsUtil.drawImageClipped(g2D3, GameAssets.monsterTile7, 50, 0, 44, 0, 30, 16);
                GraphicsUtil.drawImageClipped(g2D3, GameAssets.monsterTile6, 80, GameAssets.monsterTile7.getHeight() / 4, 0, 0, 7, 10);                
                // Zero-pads minutes to two digits; a negative value after time runs out is not
                // drawn.
                if (mF3.minutes < 10 && mF3.minutes >= 0)
                	GraphicsUtil.drawStringFromImage(g2D3, GameAssets.digitAlphabet, "0"+String.valueOf(mF3.minutes), GameAssets.monsterTile6, 7, 10, 80, 5);
                else if (mF3.minutes >= 0)  	
                    GraphicsUtil.drawStringFromImage(g2D3, GameAssets.digitAlphabet, String.valueOf(mF3.minutes), GameAssets.monsterTile6, 7, 10, 80, 5);
                GraphicsUtil.drawImageClipped(g2D3, GameAssets.monsterTile6, 100, GameAssets.monsterTile7.getHeight() / 4, 0, 0, 7, 10);
                // Seconds are padded to two digits the same way, so 5 shows as "05".
                if (mF3.seconds < 10 && mF3.seconds >= 0)
                    GraphicsUtil.drawStringFromImage(g2D3, GameAssets.digitAlphabet, "0"+String.valueOf(mF3.seconds), GameAssets.monsterTile6, 7, 10, 100, 5);
                else if (mF3.seconds >= 0)
                    GraphicsUtil.drawStringFromImage(g2D3, GameAssets.digitAlphabet, String.valueOf(mF3.seconds), GameAssets.monsterTile6, 7, 10, 100, 5);
                g2D3 = g;
                MatchGameCanvas mF4 = this;
                // In the last 10 seconds of the last minute the hint shows for 60 frames, once;
                // transitions 1 and 3 set showHint true again for the next try.
                if(minutes == 0 && mF4.seconds <= 10 && mF4.showHint)
                {
                	x = screenWidth / 2 - GameAssets.monsterTile10.getWidth() / 2;
                    y = screenHeight / 2 - GameAssets.monsterTile10.getHeight() / 2;
                    g2D3.drawImage(GameAssets.monsterTile10, x, y , 0);
                    mF4.hintTimer ++;
                    if (mF4.hintTimer >= 60)
                    {
                    	mF4.showHint = false;
                    	mF4.hintTimer = 0;
                    }
                }
                // Drawn last so the transition image sits above the board and bars.
                drawOverlay(g);
                return;
            case 4:
                // Pause menu, entered through hideNotify.
                drawMenu(g);
                return;
            // Screen 5 has one highlighted item; its frame at y 150 to 181 matches the tap box run
            // tests, and fire or that tap goes back to previousScreen.
            case 5:
                g2D3 = g;
                g2D3.drawImage(GameAssets.background1, screenWidth / 2, screenHeight / 2, 3);
                GraphicsUtil.drawImageClipped(g2D3, GameAssets.selectionHighlight, screenWidth / 2 - GameAssets.frameBorder1.getWidth() / 2 - 6, 146, 0, 0, 11, 11);
                GraphicsUtil.drawImageClipped(g2D3, GameAssets.selectionHighlight, screenWidth / 2 - GameAssets.frameBorder1.getWidth() / 2 - 6, 176, 0, 11, 11, 11);
                GraphicsUtil.drawImageClipped(g2D3, GameAssets.selectionHighlight, screenWidth / 2 - GameAssets.frameBorder1.getWidth() / 2 + GameAssets.frameBorder1.getWidth() - 5, 146, 11, 0, 11, 11);
                GraphicsUtil.drawImageClipped(g2D3, GameAssets.selectionHighlight, screenWidth / 2 - GameAssets.frameBorder1.getWidth() / 2 + GameAssets.frameBorder1.getWidth() - 5, 176, 11, 11, 11, 11);
                GraphicsUtil.drawImageClipped(g2D3, GameAssets.frameBorder1, screenWidth / 2 - GameAssets.frameBorder1.getWidth() / 2, 150, 0, 31, 124, 31);
                GraphicsUtil.drawImageClipped(g2D3, GameAssets.monsterTile8, screenWidth / 2 - GameAssets.monsterTile8.getWidth() / 4, 155, 0, 0, 78, 21);
                return;
            // In-game quit prompt; "yes" goes back to the main menu and resets, "no" goes back to
            // savedScreen.
            case 6:
                g2D3 = g;
                g2D3.drawImage(GameAssets.background1, screenWidth / 2, screenHeight / 2, 3);
                drawTiled(g2D3, tileImage, screenHeight / tileImage.getHeight() + 1, screenWidth / tileImage.getWidth() + 1, 0, 0);
                g2D3.setFont(font);
                g2D3.setColor(0xffffff);
                g2D3.drawString(GameAssets.menuPromptText, screenWidth / 2 - font.stringWidth(GameAssets.menuPromptText) / 2, screenHeight / 2 - font.getHeight() / 2, 0);
                g2D3.drawString("是", 0, screenHeight - font.getHeight(), 0);
                g2D3.drawString("否", screenWidth - font.stringWidth("否"), screenHeight - font.getHeight(), 0);
                return;
            // Game over image; any key or tap in run opens the score list.
            case 7:
                g2D3 = g;
                g2D3.drawImage(GameAssets.background1, screenWidth / 2, screenHeight / 2, 3);
                x = screenWidth / 2 - GameAssets.gameOverImage.getWidth() / 2;
                y = screenHeight / 2 - GameAssets.gameOverImage.getHeight() / 2;
                g2D3.drawImage(GameAssets.gameOverImage, x, y, 0);
                g2D3.drawImage(GameAssets.frameBorder2, screenWidth - GameAssets.frameBorder2.getWidth(), screenHeight - GameAssets.frameBorder2.getHeight(), 0);
                GraphicsUtil.drawImageClipped(g2D3, GameAssets.monsterTile9, screenWidth - GameAssets.frameBorder2.getWidth() + 13, screenHeight - GameAssets.frameBorder2.getHeight() + 6, 52, 0, 26, 13);
                return;
        }
    }
    
    /**
     * 渲染游戏暂停菜单
     */
    private void drawMenu(Graphics g)
    {
        // Two items 36 pixels apart from y 120, matching run's tap boxes at 120 and 156. The
        // chosen item uses the second half of frameBorder1 with four corners and monsterTile8
        // column 0; the other uses column 78.
        g.drawImage(GameAssets.background1, screenWidth / 2, screenHeight / 2, 3);

        for (int i = 0; i < 2; i++)
        {
            if (menuIndex == i)
            {
                GraphicsUtil.drawImageClipped(g, GameAssets.frameBorder1, 
                screenWidth / 2 - GameAssets.frameBorder1.getWidth() / 2, 
                120 + menuIndex * 36, 0, 31, 124, 31);
                GraphicsUtil.drawImageClipped(g, GameAssets.selectionHighlight,
                screenWidth / 2 - GameAssets.frameBorder1.getWidth() / 2 - 6, 
                120 + menuIndex * 36 - 4, 0, 0, 11, 11);
                GraphicsUtil.drawImageClipped(g, GameAssets.selectionHighlight, 
                screenWidth / 2 - GameAssets.frameBorder1.getWidth() / 2 - 6, 
                120 + menuIndex * 36 + 26, 0, 11, 11, 11);
                GraphicsUtil.drawImageClipped(g, GameAssets.selectionHighlight, 
                screenWidth / 2 - GameAssets.frameBorder1.getWidth() / 2 + GameAssets.frameBorder1.getWidth() - 5, 
                120 + menuIndex * 36 - 4, 11, 0, 11, 11);
                GraphicsUtil.drawImageClipped(g, GameAssets.selectionHighlight, 
                screenWidth / 2 - GameAssets.frameBorder1.getWidth() / 2 + GameAssets.frameBorder1.getWidth() - 5, 
                120 + menuIndex * 36 + 26, 11, 11, 11, 11);
                GraphicsUtil.drawImageClipped(g, GameAssets.monsterTile8, 
                screenWidth / 2 - GameAssets.monsterTile8.getWidth() / 4, 
                125 + menuIndex * 36, 0, menuIndex * 21, 78, 21);
            }
            else
            {
                GraphicsUtil.drawImageClipped(g, GameAssets.frameBorder1, 
                screenWidth / 2 - GameAssets.frameBorder1.getWidth() / 2, 
                120 + i * 36, 0, 0, 124, 31);
                GraphicsUtil.drawImageClipped(g, GameAssets.monsterTile8, 
                screenWidth / 2 - GameAssets.monsterTile8.getWidth() / 4, 
                125 + i * 36, 78, i * 21, 78, 21);
            }
        }
    }
    
    /**
     * 将选中的卡片标记为消除，并计分
     */
    public final void markMatches()
    {
        // Empties every selected cell at once by setting type 0, so the gravity pass in screen 3
        // can fill it, and starts its effect through setState. State 2 is used when the launcher
        // is in state 5 with a special falling card, and 3 otherwise.
        for (int i = 0; i < this.selected.size(); i++)
        {
            Actor cf = (Actor) this.selected.elementAt(i);
            if (launcher.state == 5 && launcher.falling.type > 5)
            {
                cf.setState(2);
            }
            else
            {
                cf.setState(3);
            }
            cf.effectType = 1;
            cf.type = 0;
        }
        // Clears during phase 5 or a pending life loss add no score; otherwise 4 cards give 4 << 1
        // = 8 points.
        if (launcher.phase != 5 && this.transition != 3)
        {
            launcher.score += this.selected.size() << 1;  // 每张卡片得2分
        }
        // Screen 3 makes the loop wait for the effects, then drop cards and look for cascades.
        this.screenState = 3;
    }
    
    /**
     * 本方法判断(row, col)处的卡片能否在对角线、竖直或水平方向上与相同卡片连成三个以上
     * @param row 卡片的行
     * @param col 卡片的列
     * 
     * @return true or false
     */
    public final boolean hasMatchAt(int row, int col)
    {
        // Checks the four lines through (row, col), each as two opposite rays that stop at the
        // edge, an empty cell, a special card or a different type. A line counts only if it gives
        // at least 2 other cards; the centre is added last once, and true means at least 3 cards.
        this.matchBuffer.removeAllElements();
        this.selected.removeAllElements();
        Actor cf = tiles[row][col];
        // An empty cell never matches; a special centre (type above 5) also returns false, because
        // each ray only takes types 1 to 5 equal to it.
        if (cf.type == 0)
        {
            return false;
        }
        // 左上方向
        int r = row;
        int c = col;
        while (true)
        {
            r--;
            c--;
            if (r < 0 || c < 0 || tiles[r][c].type <= 0 || tiles[r][c].type > 5 || tiles[r][c].type != cf.type)
            {
                break;
            }
            this.matchBuffer.addElement(tiles[r][c]);
        }
        // 右下方向
        r = row;
        c = col;
        while (true)
        {
            r++;
            c++;
            if (r >= rows || c >= cols || tiles[r][c].type <= 0 || tiles[r][c].type > 5 || tiles[r][c].type != cf.type)
            {
                break;
            }
            this.matchBuffer.addElement(tiles[r][c]);
        }
        // Example: for 2,2,2 on a diagonal with the centre in the middle, each ray adds 1, giving
        // 2, so both join selected and the centre makes 3. Two single hits on different lines add
        // nothing, since lines are not combined.
        if (this.matchBuffer.size() >= 2)
        {
            for (int i = 0; i < this.matchBuffer.size(); i++)
            {
                this.selected.addElement(this.matchBuffer.elementAt(i));
            }
        }
        this.matchBuffer.removeAllElements();
        
        // 右上方向
        r = row;
        c = col;
        while (true)
        {
            r--;
            c++;
            if (r < 0 || c >= cols || tiles[r][c].type <= 0 || tiles[r][c].type > 5 || tiles[r][c].type != cf.type)
            {
                break;
            }
            this.matchBuffer.addElement(tiles[r][c]);
        }
        // 左下方向
        r = row;
        c = col;
        while (true)
        {
            r++;
            c--;
            if (r >= rows || c < 0 || tiles[r][c].type <= 0 || tiles[r][c].type > 5 || tiles[r][c].type != cf.type)
            {
                break;
            }
            this.matchBuffer.addElement(tiles[r][c]);
        }
        if (this.matchBuffer.size() >= 2)
        {
            for (int i = 0; i < this.matchBuffer.size(); i++)
            {
                this.selected.addElement(this.matchBuffer.elementAt(i));
            }
        }
        this.matchBuffer.removeAllElements();
        
        // 上侧
        r = row;
        // The pre-decrement does the step and the bounds check in the loop test, with the same
        // stop rules as the other rays.
        while (--r >= 0 && tiles[r][col].type > 0 && tiles[r][col].type <= 5 && tiles[r][col].type == cf.type)
        {
            this.matchBuffer.addElement(tiles[r][col]);
        }
        // 下侧
        r = row;
        while (true)
        {
            r++;
            if (r >= rows || tiles[r][col].type <= 0 || tiles[r][col].type > 5 || tiles[r][col].type != cf.type)
            {
                break;
            }
            this.matchBuffer.addElement(tiles[r][col]);
        }
        if (this.matchBuffer.size() >= 2)
        {
            for (int i = 0; i < this.matchBuffer.size(); i++)
            {
                this.selected.addElement(this.matchBuffer.elementAt(i));
            }
        }
        this.matchBuffer.removeAllElements();
        
        // 左侧
        c = col;
        while (--c >= 0 && tiles[row][c].type > 0 && tiles[row][c].type <= 5 && tiles[row][c].type == cf.type)
        {
            this.matchBuffer.addElement(tiles[row][c]);
        }
        // 右侧
        c = col;
        while (true)
        {
            c++;
            if (c >= cols || tiles[row][c].type <= 0 || tiles[row][c].type > 5 || tiles[row][c].type != cf.type)
            {
                break;
            }
            this.matchBuffer.addElement(tiles[row][c]);
        }
        if (this.matchBuffer.size() >= 2)
        {
            for (int i = 0; i < this.matchBuffer.size(); i++)
            {
                this.selected.addElement(this.matchBuffer.elementAt(i));
            }
        }
        // On false, selected holds only the centre, because any line that joins already brings the
        // total to 3.
        this.selected.addElement(cf);
        return this.selected.size() >= 3;
    }
    
    
    /**
     * 消除以(row, col)为中心、向下两行、左右各一列范围内的卡片
     * @return 是否有卡片被处理
     */
    public final boolean selectNeighbours(int row, int col)   
    {
        // Marks up to six non-empty cards: rows row and row + 1 (only those inside the board) and
        // columns col - 1 to col + 1, skipping columns off the edge. Example: row 3, col 0 looks
        // at rows 3 to 4 and columns 0 to 1.
        MatchGameCanvas mF3 = this;
    	mF3.selected.removeAllElements();
        // A row past the bottom only sets launcher.state to 0 and reports true with nothing
        // marked.
        if (row >= rows)
        {
            launcher.state = 0;
            return true;
        }
        for (int row1 = row; row1 < row + 2 && row1 < rows; row1++)
        {
            for (int col1 = col - 1; col1 < col + 2; col1++)
            {
                if (col1 >= 0 && col1 < cols && mF3.tiles[row1][col1].type != 0)
                {
                    mF3.selected.addElement(mF3.tiles[row1][col1]);
                }
            }
        }
        // true means cards were marked and the screen moved to 3; false means the area was empty.
        boolean result = false;
        if (mF3.selected.size() > 0)
        {
            mF3.markMatches();
            result = true;
        }
        return result;
    }
    
    /**
     * 消除游戏界面上与(row, col)处类型相同的所有卡片
     * @return 是否有卡片被处理
     */
    public final boolean selectSameColor(int row, int col)
    {
        // Marks every non-empty cell with the target's type, the target included; an empty target
        // matches nothing because type 0 cells are skipped.
        MatchGameCanvas mF3 = this;
        mF3.selected.removeAllElements();
        for (int i = 0; i < rows; i++)
        {
            for (int j = 0; j < cols; j++)
            {
                // Checked before tiles[row] is read, so a row past the board returns on the first
                // pass with launcher.state set to 0.
                if (row >= rows)
                {
                    launcher.state = 0;
                    return true;
                }
                if (mF3.tiles[i][j].type != 0 && mF3.tiles[i][j].type == mF3.tiles[row][col].type)
                {
                    mF3.selected.addElement(mF3.tiles[i][j]);
                }
            }
        }
        boolean result = false;
        if (mF3.selected.size() > 0)
        {
            mF3.markMatches();
            result = true;
        }
        return result;
    }
    
    /**
     * 本方法判断游戏界面最上面一行中是否有卡片
     * @return true or false
     */
    public static boolean topRowHasTiles()
    {
        // Used right after a row rises: a card in row 0 means the stack has reached the top, and
        // the rise code then sets the life-loss transition.
        for (int col = 0; col < tiles[0].length; col++)
        {
            if (tiles[0][col].type != 0)
            {
                return true;
            }
        }
        return false;
    }

/**
 * 键盘按键处理方法
 */
    public final void keyPressed(int e)
    {
        // Only records the key; the loop reads it next frame, and Menu gets it through lastKey.
        state.lastKey = e;
        currentKey = e;
        keyHeld = true;
    }
/**
 * 键盘松键处理方法
 */
    public final void keyReleased(int e)
    {
        // Clearing currentKey stops held moving and firing; on play screens, releasing ends the
        // walking phases 3 and 4 and leaves other phases alone.
        currentKey = 0;
        if (screenState == 5 || screenState == 4 || screenState == 6 || screenState == 7)
        {
            return;
        }
        if (launcher.phase != 5 && (launcher.phase == 3 || launcher.phase == 4))
        {
            launcher.phase = 0;
        }
    }
/**
 * 触屏拖动处理方法
 */
    public final void pointerDragged(int x, int y)
    {
    }
/**
 * 触屏按下处理方法
 */
    public final void pointerPressed(int x, int y)
    {
        // Stored for the loop's pointer step, which runs once a frame.
        pointerX = x;
        pointerY = y;
    }
/**
 * 触屏松开处理方法
 */
    public final void pointerReleased(int x, int y)
    {
        // Clearing to (0, 0) means the loop acts on a tap only while the pointer is still down at
        // its pointer step; held taps in play act again each frame.
        pointerX = 0;
        pointerY = 0;
        if (screenState == 5 || screenState == 4 || screenState == 6 || screenState == 7)
        {
            return;
        }
        if (launcher.phase != 5 && (launcher.phase == 3 || launcher.phase == 4))
        {
            launcher.phase = 0;
        }
    }
    
    /**
     * 游戏计时器
     */
    private void updateTimer()
    {
        // At 20 frames per second, 20 frames is one second. Example at 0:00: the next second sets
        // seconds to -1, wraps it to 59 and lowers minutes to -1, then seconds is set to 0 and
        // transition 3 starts; minutes stays -1 for updateStage to read.
        frameCounter++;
        if (frameCounter == 20)
        {
            seconds--;
            frameCounter = 0;
            if (seconds < 0)
            {
                seconds = 59;
                minutes--;
                if (minutes < 0)
                {
                    seconds = 0;
                    transition = 3;
                }
            }
        }
    }

    /**
     * 游戏主循环
     */
    public final void run()
    {
        // Loads saved scores once before the loop. Each frame takes one-shot keys, then held keys,
        // then the pointer, runs the update for the current screen, repaints and sleeps so the
        // frame lasts 50 ms.
        SaveData.load("rms");
        this.frameStart = 0;
        while (running)
        {
            this.frameStart = System.currentTimeMillis();// 记录本帧开始的时间
            // Since pendingKey is cleared every frame, this takes the key once per keyPressed;
            // handlers then zero currentKey so the held-key switch does not act on it too.
            if (pendingKey != currentKey && keyHeld)
            {
                pendingKey = currentKey;
            }
            // On game over any new key opens the score list and is used up before the key switch.
            if (screenState == 7 && pendingKey != 0)
            {
                screenState = 1;
                state.menuState = 5;
                pendingKey = 0;
            }
            switch (pendingKey)
            {
                // The right soft key is handled by Menu on menu screens, opens the quit prompt
                // from play while saving the screen, and acts as "no" on the prompt.
                case -7:// 右软键
                    switch (screenState)
                    {
                        case 1:
                            state.handleKey();
                            currentKey = 0;
                            break;
                        case 2:
                        case 3:
                            savedScreen = screenState;
                            screenState = 6;
                            currentKey = 0;
                            break;
                        case 6:
                            screenState = savedScreen;
                            currentKey = 0;
                            break;
                        default:
                            break;
                    }
                    break;
                // The left soft key opens screen 5 from play and acts as "yes" on the quit prompt,
                // going back to the main menu after resetGame.
                case -6:// 左软键
                    if (screenState == 1)
                    {
                        state.handleKey();
                        currentKey = 0;
                    }
                    else if (screenState == 2 || screenState == 3)
                    {
                        previousScreen = screenState;
                        screenState = 5;
                        currentKey = 0;
                    }
                    else if(screenState == 6)
                    {
                    	screenState = 1;
                    	state.menuState = 1;
                    	transitionTimer = 0;
    	                launcher.resetGame();
                    	currentKey = 0;
                    }
                    break;
                case -5:// fire
                // Codes 53, 56, 50, 54 and 52 are the number keys 5, 8, 2, 6 and 4 in MIDP, used
                // as fire, down, up, right and left.
                case 53:
                    if (screenState == 1)
                    {
                        state.handleKey();
                        currentKey = 0;
                    }
                    else if(screenState == 4)
                    {
                    	// Resume works only when not paused, so after hideNotify the item does
                    	// nothing until showNotify clears the flag.
                    	if(menuIndex == 0)
                    	{
                    	    if(!paused){
                    		    screenState = savedScreenState;
                    	        currentKey = 0;
                    	    }                  	
                    	}
                    	else if(menuIndex == 1)
                    	{
                    	   screenState = 1;
                    	   state.menuState = 1;// 返回游戏开始界面
                    	   launcher.resetGame();// 清除当前游戏界面的卡片、时间等等
                    	   currentKey = 0;
                    	}
                    }
                    else if(screenState == 5)
                    {
                    	screenState = previousScreen;
                    	currentKey = 0;
                    }
                    break;
                case -2:// DOWN
                case 56:
                    if (screenState == 1)
                    {
                        state.handleKey();
                        currentKey = 0;
                    }
                    else if(screenState == 4)
                    {
                    	// DOWN and UP both wrap between the two pause items: 1 + 1 gives 0 and 0 -
                    	// 1 gives 1.
                    	menuIndex ++;
                    	if(menuIndex > 1)
                        	menuIndex = 0;
                    	currentKey = 0;
                    }
                    break;
                case -1:// UP
                case 50:
                    if (screenState == 1)
                    {
                        state.handleKey();
                        currentKey = 0;
                    }
                    else if(screenState == 4)
                    {
                    	menuIndex --;
                    	if(menuIndex < 0)
                    		menuIndex = 1;
                    	currentKey = 0;
                    }
                    break;
                default:
                    break;
            }
            pendingKey = 0;
            keyHeld = false;
            // Held keys act every frame until release: fire calls launcher.fire each frame, and
            // moving goes 30 pixels a step unless the launcher is in state 1 or 2, at an edge
            // according to targetX, or in phase 5.
            switch (currentKey)
            {
                case -5:// fire
                case 53:
                    if ((screenState == 2 || screenState == 3) && playing)
                    {
                        launcher.fire();
                    }
                    break;
                case -4:// right
                case 54:
                    if ((screenState == 2 || screenState == 3) && playing && launcher.state != 1 && launcher.state != 2 && launcher.targetX < screenWidth - launcher.width && launcher.phase != 5)
                    {
                        launcher.moveBy(30);
                        launcher.phase = 4;
                    }
                    break;
                case -3:// left
                case 52:
                    if ((screenState == 2 || screenState == 3) && playing && launcher.state != 1 && launcher.state != 2 && launcher.targetX > 0 && launcher.phase != 5)
                    {
                        launcher.moveBy(-30);
                        launcher.phase = 3;
                    }
                    break;
                default:
                    break;
            }
            MatchGameCanvas mF3 = this;
            // A press at exactly (0, 0) counts as no press. Each handled box clears the position
            // so one tap acts once, except the play fire and move areas.
            if (pointerX != 0 || mF3.pointerY != 0)
            {
                switch (mF3.screenState)
                {
                    case 1:
                        if (state.menuState == 1)
                        {
                            // Four 124 by 31 boxes at y 130, 163, 196 and 229, the same as the
                            // menu paint: start loading, scores, help (which also starts the
                            // scroll) and quit prompt.
                            int startX = screenWidth / 2 - GameAssets.frameBorder1.getWidth() / 2;
                            if(startX <= mF3.pointerX && mF3.pointerX <= startX + 124 && 130 <= mF3.pointerY && mF3.pointerY <= 130+31)
                            {
                            	state.selectedItem = 0;
                     		    state.menuState = 4;
                     		    mF3.pointerX = 0;
                                mF3.pointerY = 0;             		
                            }
                            else if(startX <= mF3.pointerX && mF3.pointerX <= startX + 124 && 163 <= mF3.pointerY && mF3.pointerY <= 163+31)
                            {
                            	state.selectedItem = 1;
                                state.menuState = 5;
                                mF3.pointerX = 0;
                                mF3.pointerY = 0;
                            }
                            else if(startX <= mF3.pointerX && mF3.pointerX <= startX + 124 && 196 <= mF3.pointerY && mF3.pointerY <= 196+31)
                            {
                            	state.selectedItem = 2;
                                state.menuState = 2;
                                state.startPressed = true;
                                mF3.pointerX = 0;
                                mF3.pointerY = 0;
                            }
                            else if(startX <= mF3.pointerX && mF3.pointerX <= startX + 124 && 229 <= mF3.pointerY && mF3.pointerY <= 229+31)
                            {
                            	state.selectedItem = 3;
                                state.menuState = 6;
                                mF3.pointerX = 0;
                                mF3.pointerY = 0;
                            }
                        }else if (state.menuState == 5)
                        {
                            // The bottom-right 50 by 25 corner is the back area on the score, help
                            // and loading pages.
                            if (screenWidth - 50 <= mF3.pointerX && mF3.pointerX <= screenWidth && screenHeight - 25 <= mF3.pointerY && mF3.pointerY <= screenHeight)
                            {
                                state.menuState = 1;
                                mF3.pointerX = 0;
                                mF3.pointerY = 0;
                            }
                        }
                        else if (state.menuState == 2)
                        {
                            if (screenWidth - 50 <= mF3.pointerX && mF3.pointerX <= screenWidth && screenHeight - 25 <= mF3.pointerY && mF3.pointerY <= screenHeight)
                            {
                                state.menuState = 1;
                                // Leaving help resets the scroll and the loading frame count, so
                                // the next visit starts from the start.
                                state.mode = 2;
                                state.startPressed = false;
                                state.textBaseY = 90 + 13 * tileImage.getHeight();
                                state.helpScroll = 0;
                                mF3.pointerX = 0;
                                mF3.pointerY = 0;
                            }
                        }
                        else if (state.menuState == 4)
                        {
                            if (screenWidth - 50 <= mF3.pointerX && mF3.pointerX <= screenWidth && screenHeight - 25 <= mF3.pointerY && mF3.pointerY <= screenHeight)
                            {
                                state.menuState = 1;
                                state.blinkTick = 0;
                                state.mode = 2;
                                state.exitTimer = 0;
                                mF3.pointerX = 0;
                                mF3.pointerY = 0;
                            }
                        }
                        else if (state.menuState == 6)
                        {
                        	if (0 <= mF3.pointerX && mF3.pointerX <= font.stringWidth("是") && screenHeight - font.getHeight() <= mF3.pointerY && mF3.pointerY <= screenHeight)
                            {
                        		// "Yes" on the quit prompt calls the midlet's StopGame; "no" goes
                        		// back to the main menu.
                        		MyMidlet.instance.StopGame();
                        		mF3.pointerX = 0;
                                mF3.pointerY = 0;
                            }
                        	else if (screenWidth - font.stringWidth("否") <= mF3.pointerX && mF3.pointerX <= screenWidth && screenHeight - font.getHeight() <= mF3.pointerY && mF3.pointerY <= screenHeight)
                            {
                        		state.menuState = 1;
                        		mF3.pointerX = 0;
                                mF3.pointerY = 0;
                            }
                        }
                        break;
                    case 2:
                    case 3:
                    	// Corners are tested first because they also lie below the launcher. Then
                    	// a tap below the launcher fires, and a tap in the launcher's row band to
                    	// its left or right moves it 30 pixels with the same limits as the keys.
                    	if (0 <= mF3.pointerX && mF3.pointerX <= 50 && screenHeight - 25 <= mF3.pointerY && mF3.pointerY <= screenHeight)
                        {
                    		mF3.previousScreen = mF3.screenState;
                            mF3.screenState = 5;
                            mF3.pointerX = 0;
                            mF3.pointerY = 0;
                        }
                        else if (screenWidth - 50 <= mF3.pointerX && mF3.pointerX <= screenWidth && screenHeight - 25 <= mF3.pointerY && mF3.pointerY <= screenHeight)
                        {
                            mF3.savedScreen = mF3.screenState;
                        	mF3.screenState = 6;
                        	mF3.pointerX = 0;
                            mF3.pointerY = 0;                    
                        }
                        else if (0 < mF3.pointerX && mF3.pointerX < screenWidth && (launcher.rowY + launcher.height + 8) <= mF3.pointerY && mF3.pointerY <screenHeight)
                        {
                            if (mF3.playing)
                            {
                                launcher.fire();
                            }
                        }
                        else if (0 <= mF3.pointerX && mF3.pointerX <= launcher.currentX && launcher.rowY <= mF3.pointerY && mF3.pointerY <= launcher.rowY + launcher.height / 2 + 20)
                        {
                            if (mF3.playing && launcher.state != 1 && launcher.state != 2 && launcher.targetX > 0 && launcher.phase != 5)
                            {
                                launcher.moveBy(-30);
                                launcher.phase = 3;
                            }
                        }
                        else if (launcher.currentX + launcher.width <= mF3.pointerX && mF3.pointerX <= screenWidth && launcher.rowY <= mF3.pointerY && mF3.pointerY <= launcher.rowY + launcher.height / 2 + 20)
                        {
                            if (mF3.playing && launcher.state != 1 && launcher.state != 2 && launcher.targetX < screenWidth - launcher.width && launcher.phase != 5)
                            {
                                launcher.moveBy(30);
                                launcher.phase = 4;
                            }
                        }
                        break;
                    case 4:
                        // Tap boxes for the two pause items, with the same rule as the fire key:
                        // resume only when not paused.
                        int startX = screenWidth / 2 - GameAssets.frameBorder1.getWidth() / 2;
                        if(startX <= mF3.pointerX && mF3.pointerX <= startX + 124 && 120 <= mF3.pointerY && mF3.pointerY <= 120+31)
                        {
                        	mF3.menuIndex = 0;	
                        	if(!paused){
                			    mF3.screenState = savedScreenState;
                		        mF3.pointerX = 0;
                		        mF3.pointerY = 0;
                        	}
                        }
                        else if(startX <= mF3.pointerX && mF3.pointerX <= startX + 124 && 156 <= mF3.pointerY && mF3.pointerY <= 156+31)
                        {
                        	mF3.menuIndex = 1;
                        	mF3.screenState = 1;
                     	    state.menuState = 1;// 返回游戏开始界面
                     	    launcher.resetGame();// 清除当前游戏界面的卡片、时间等等
                     	    mF3.pointerX = 0;
                            mF3.pointerY = 0;
                        }
                        break;
                    case 5:
                    	// startX is declared in the case above and only given a value here; the
                    	// box matches the item drawn at y 150.
                    	startX = screenWidth / 2 - GameAssets.frameBorder1.getWidth() / 2;
                        if(startX <= mF3.pointerX && mF3.pointerX <= startX + 124 && 150 <= mF3.pointerY && mF3.pointerY <= 150+31)
                        {
                            mF3.screenState = mF3.previousScreen;
                            mF3.pointerX = 0;
                            mF3.pointerY = 0;
                        }
                        break;
                    case 6:
                    	if (0 <= mF3.pointerX && mF3.pointerX <= font.stringWidth("是") && screenHeight - font.getHeight() <= mF3.pointerY && mF3.pointerY <= screenHeight)
                        {
                    		mF3.screenState = 1;
                    		state.menuState = 1;// 返回游戏开始界面
                    		mF3.transitionTimer = 0;
                    		launcher.resetGame();// 清除当前游戏界面的卡片、时间等等
                    		mF3.pointerX = 0;
                            mF3.pointerY = 0;
                        }
                    	else if (screenWidth - font.stringWidth("否") <= mF3.pointerX && mF3.pointerX <= screenWidth && screenHeight - font.getHeight() <= mF3.pointerY && mF3.pointerY <= screenHeight)
                        {
                    		mF3.screenState = mF3.savedScreen;
                    		mF3.pointerX = 0;
                            mF3.pointerY = 0;
                        }
                	    break;
                    case 7:// 游戏结束后，点击任意区域，返回分数榜
                        // Any tap with both coordinates non-zero leaves game over for the score
                        // list.
                        if(pointerX != 0 && pointerY != 0)
                        {
                        	mF3.screenState = 1;
                        	state.menuState = 5;
                            mF3.pointerX = 0;
                         	mF3.pointerY = 0;  
                        }             	 
                    	break;
                }
            }
            mF3 = this;
            // break update leaves this switch for the frame but still runs the repaint and sleep,
            // so a waiting cascade or a found match tries again on the next frame.
            update:
            switch (mF3.screenState)
            {
            	// 卡片消除后的下落与连锁消除
                case 3:
                    // Same per-frame updates as play, so the clock and transitions keep going
                    // during a cascade, but no rows rise.
                    launcher.checkBirdHit();
                    launcher.update();
                    mF3.updateTransition();
                    if (mF3.playing)
                    {
                        mF3.updateTimer();
                        mF3.updateStage();
                    }
                    // 等待所有消除动画结束
                    for (int i = 0; i < mF3.selected.size(); i++)
                    {
                        Actor finished = (Actor) mF3.selected.elementAt(i);
                        if (!finished.finished)
                        {
                            break update;
                        }
                    }
                    mF3.selected.removeAllElements();
                    MatchGameCanvas mF4 = mF3;
                    // Gravity: each column is scanned from the bottom, and each empty cell takes
                    // the nearest card above it. Example column top to bottom [3,0,5,0]: row 3
                    // takes the 5, row 2 takes the 3, giving [0,0,3,5]; launcher.markColumn is
                    // called for each move.
                    for (int col = 0; col < cols; col++)
                    {
                        for (int row = rows-1; row >= 0; row--)
                        {
                            if (mF4.tiles[row][col].type == 0)
                            {
                                int move = row-1;
                                while ( move >= 0)
                                {
                                    if(mF4.tiles[move][col].type != 0)
                                    {
                                        mF4.tiles[row][col].type = mF4.tiles[move][col].type;
                                        mF4.tiles[move][col].type = 0;
                                        Launcher.markColumn(col);
                                        break;
                                    }
                                    move--;
                                }
                            }
                        }
                    }
                    // Cascade scan: the first cell that matches is marked, which keeps screen 3
                    // for another drop; clearing stays true until a scan finds nothing.
                    mF4.clearing = true;
                    mF4.selected.removeAllElements();
                    for (int row = 0; row < rows; row++)
                    {
                        for (int col = 0; col < cols; col++)
                        {
                            if (mF4.hasMatchAt(row, col))
                            {
                                mF4.markMatches();
                                break update;
                            }
                        }
                    }
                    // With no further match, play resumes in screen 2, where a phase 3 that was
                    // waiting runs its bottom-row check.
                    mF4.clearing = false;
                    mF4.screenState = 2;
                    break;
                    
                // Normal play: the same per-frame updates, then the rising-row cycle; nothing
                // rises while not playing or while the launcher is in state 5.
                case 2:  // 游戏主要逻辑部分
                    launcher.checkBirdHit();
                    launcher.update();
                    mF3.updateTransition();
                    if (mF3.playing)
                    {
                        mF3.updateTimer();
                        mF3.updateStage();
                    }
                    if (!mF3.playing || launcher.state == 5)
                    {
                        break;
                    }
                    // The row timer only counts while timerRunning, so a bonus pause in paint
                    // delays the next row.
                    if (mF3.phase == 0)
                    {
                        if (mF3.timerRunning)
                        {
                            mF3.tickCount++;
                            if (mF3.tickCount >= mF3.stageTime)
                            {
                                mF3.phase = 1;
                                break;
                            }
                        }
                    }
                    else if (mF3.phase == 1)
                    {
                        // Setting the offset to one cell draws the shifted board one cell lower,
                        // so it can slide up into place in phase 2.
                        mF3.scrollOffset = cellHeight;
                        mF3.scrollRow--;
                        
                        // 到底了，重新设置行数并清零特殊卡片计数
                        if (mF3.scrollRow <= 0)
                        {
                            mF3.specialCount = 0;
                            mF3.scrollRow = rows - 1;
                        }
                        // Every type moves up one row; the old row 0 is overwritten and the bottom
                        // row is filled below.
                        for (int row = 0; row < rows - 1; row++)
                        {
                            for (int col = 0; col < tiles[row].length; col++)
                            {
                                tiles[row][col].type = tiles[row + 1][col].type;  // 所有卡片上移一行
                            }
                        }
                        mF4 = mF3;
                        mF4.newSpecialCount = 0;
                        for (int col = 0; col < tiles[rows - 1].length; col++)
                        {
                            // Ordinary cards only once this row has 2 specials or 6 have come
                            // since the last reset; otherwise randomInt(1, 11) may give a type
                            // above 5, which counts as special.
                            if (mF4.newSpecialCount >= 2 || mF4.specialCount >= 6)
                            {
                                tiles[rows - 1][col].type = GraphicsUtil.randomInt(1, 5);  // 只生成普通卡片
                                continue;
                            }
                            // 可能生成特殊卡片（类型大于5）
                            tiles[rows - 1][col].type = GraphicsUtil.randomInt(1, 11);
                            if (tiles[rows - 1][col].type > 5)
                            {
                                mF4.newSpecialCount = newSpecialCount + 1;
                                mF4.specialCount++;
                            }
                        }
                        mF3.phase = 2;
                        // If the shift pushed a card into row 0, the life-loss transition starts
                        // at once.
                        if (topRowHasTiles())
                        {
                        	mF3.transition = 3;
                            break;
                        }
                    }
                    else if (mF3.phase == 2)
                    {
                    	// Slides 4 pixels a frame and clamps at 0; with 24-pixel cells this takes
                    	// 6 frames. tickCount is then reset for the next wait.
                    	mF3.scrollOffset -= 4;
                       	if (mF3.scrollOffset <= 0)
                       	{
                    	    mF3.scrollOffset = 0;
                    	    mF3.phase = 3;
                    	    mF3.tickCount = 0;
                    	    break;
                    	}
                    }
                    else if (mF3.phase == 3)
                    {
                        // Checks only the new bottom row, and only when no cascade is running; a
                        // match keeps phase at 3, so after the cascade the row is checked again.
                        if (!mF3.clearing)
                        {
                            mF3.selected.removeAllElements();
                            for (int col = 0; col < cols; col++)
                            {
                                if (mF3.hasMatchAt(rows - 1, col))
                                {
                                    mF3.markMatches();
                                    break update;
                                }
                            }
                        }
                        mF3.phase = 0;
                    }
                    break;
            }
            // Frames under 50 ms sleep for the rest, capping the loop at about 20 frames per
            // second; slower frames run with no sleep, which slows the timers measured in frames.
            repaint();
            this.frameTime = System.currentTimeMillis() - this.frameStart;// 本帧耗时
            try
            {
                if (this.frameTime < 50L)
                {
                    Thread.sleep(50L - this.frameTime);
                }
            }
            catch (Exception e1)
            {
                // An interrupted sleep is printed and the loop goes on.
                e1.printStackTrace();
            }
        }
    }
/**
 * 界面被隐藏时暂停游戏，进入暂停菜单
 */
    public final void hideNotify()
    {
        // The pause menu itself is never saved as the screen to return to, so a hide while it
        // shows keeps the screen saved before.
        if(!paused){
    	   // The first hide saves the current screen, unless it is the pause menu, and shows the
    	   // pause menu; later hides before showNotify change nothing.
    	   paused = true;
    	   if(screenState != 4)
    	       savedScreenState = screenState;
    	   screenState = 4;
    	}
    }
/**
 * 界面重新显示时清除暂停标记
 */
    public final void showNotify()
    {
    	// Only clears the flag; the pause menu stays until the player chooses to resume.
    	paused = false;
    }
}
