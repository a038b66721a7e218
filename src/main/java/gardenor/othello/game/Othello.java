/*
 * Plays Othello between a person and the computer on an 8 by 8 board, either in a Swing window or
 * on the console. A person's move goes through person_play, which places a color 0 stone on both
 * board and virtual_board. computer_play then runs alphabeta on virtual_board and applies the
 * chosen color 1 move to both boards, so the two boards must stay in step for the search to see
 * the real position. is_over carries a pass from one turn to the next, and two passes in a row end
 * the game. In the window, every change is drawn by update, which paints into an off-screen image
 * and copies it to the screen.
 */
package gardenor.othello.game;

import gardenor.othello.util.Board;
import gardenor.othello.util.Node;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.JFrame;

/**
 * The component holds the game state and draws it; mouse callbacks run on the Swing event thread,
 * and the computer's search runs inside them before the next redraw.
 */
public class Othello extends JComponent {
	// 棋盘格子的边的长度
	private static final int _WIDTH = 50;

	// 棋盘坐标位置
	private static final int _X = 11;
	/**
	 * Cell (x, y) starts at pixel x*50+11 across and y*50+32 down, so column 2 begins at 111.
	 */
	private static final int _Y = 32;

	// 窗口宽度
	public static final int _WINDOW_WIDTH = 433;
	// 窗口高度
	public static final int _WINDOW_HEIGHT = 472;
	// 后台缓冲区宽度
	private static final int _OFFSCREEN_WIDTH = 430;
	// 后台缓冲区高度
	private static final int _OFFSCREEN_HEIGHT = 450;

	// 关闭按钮在窗口上的坐标
	private static final int _CLOSER_X = _WINDOW_WIDTH - 24 - 31;
	/**
	 * _CLOSER_X works out to 433-24-31 = 378, and the strict comparisons in the hit tests make the
	 * close button answer from 379 to 401.
	 */
	private static final int _CLOSER_Y = 6;
	private static final int _CLOSER_WIDTH = 24;
	private static final int _CLOSER_HEIGHT = 24;
	// 新游戏按钮在窗口上的坐标
	private static final int _NEWER_X = _CLOSER_X - 70 - 18;
	/**
	 * _NEWER_X is 378-70-18 = 290, so the new-game area answers from 291 to 359.
	 */
	private static final int _NEWER_Y = 6;
	private static final int _NEWER_WIDTH = 70;
	private static final int _NEWER_HEIGHT = 24;
	// 帮助按钮的坐标
	private static final int _HELPER_X = 350;
	/**
	 * The helper area, 351 to 373, overlaps the new-game area from 351 to 359; onMouseMove tests
	 * the helper first, while onLeftButtonPress does not test it, so a click there starts a new
	 * game.
	 */
	private static final int _HELPER_Y = 6;
	private static final int _HELPER_WIDTH = 24;
	private static final int _HELPER_HEIGHT = 24;

	// 记分背景的填充色
	private static final Color _SCOREBG_COLOR = new Color(255, 255, 255, 180);
	// 记分背景的坐标
	private static final int _SCOREBG_X = 40;
	/**
	 * The translucent panel drawn by drawScore spans 40 to 380 across and 105 to 290 down, over
	 * the middle of the board.
	 */
	private static final int _SCOREBG_Y = 105;
	private static final int _SCOREBG_WIDTH = 340;
	private static final int _SCOREBG_HEIGHT = 185;

	// 记分字体的属性
	private static final Font _SCORE_FONT = new Font("System Fixed", Font.BOLD,
			100);
	// 记分的颜色
	private static final Color _SCORE_COLOR = new Color(255, 0, 0, 150);
	// 记分的坐标
	private static final int _SCORE_X = 70;
	private static final int _SCORE_Y = 200;

	// 最后获胜者和字体
	private static final Font _WIN_FONT = new Font("Monospaced", Font.BOLD | Font.ITALIC, 30);
	private static final int _WIN_X = 70;
	private static final int _WIN_Y = 250;
	private static final int _WIN_PIC_X = 255;
	private static final int _WIN_PIC_Y = 215;

	// 鼠标当前停留的按钮编号，如果不在按钮上的话，over的值为0
	private int over = 0;
	// 背景图片
	private Image graphic_board = null;
	// 人的棋子图片
	private Image person_chess = null;
	// 电脑的棋子图片
	private Image computer_chess = null;
	// 鼠标所在可落子位置的提示图片（人）
	private Image tperson_chess = null;
	// 电脑的提示图片
	private Image tcomputer_chess = null;
	// 后台缓冲区
	private Image offscreen = null;
	// 关闭按钮图片
	private Image closer = null;
	// 鼠标停留在关闭按钮上的图片
	private Image closer_over = null;
	// 新游戏按钮图片
	private Image newer = null;
	// 鼠标停留在新游戏按钮上的图片
	private Image newer_over = null;
	// 电脑下的那步的x坐标
	private int com_step_x;
	// 电脑下的那步的y坐标
	private int com_step_y;
	// 光标上一次所在位置的x坐标
	private int oldx = -1;
	// 光标上一次所在位置的y坐标
	private int oldy = -1;
	// 棋盘
	private Board board;
	// 棋盘大小
	private int size;
	// 已经进行的步数
	private int total_step;
	// 与实际的棋盘对应的一个虚拟的棋盘，供搜索使用
	private Board virtual_board;
	// 是否结束
	private boolean is_over = false;
	// True once the window's game has ended, until New game.
	private boolean is_game_over = false;
	// 当前深度，即剩余的空位数
	private int current_depth;
	// 搜索到的最深深度
	private int deepest_depth = 0;
	// 节点总数
	private int nodes = 0;
	// Alpha_beta剪枝数，Alpha剪枝
	private int a_pruning = 0;
	// Alpha_beta剪枝数，Beta剪枝
	private int b_pruning = 0;
	// 最大搜索深度
	private int maximum_depth = 11;
	// 开始搜索的深度，取剩余空位数与maximum_depth中的较小者
	private int search_depth;

	/**
	 * level sets the search cap: 1 gives 11 plies, 2 gives 8, 3 gives 5, and any other value keeps
	 * the default 11.
	 */
	public Othello(int size, int level) {
		if (level == 1)
			maximum_depth = 11;
		else if (level == 2)
			maximum_depth = 8;
		else if (level == 3)
			maximum_depth = 5;
		this.size = size;
		board = new Board(size);
		// 初始化棋盘：
		total_step = 4;
		// For size 8, color 1 (drawn with the computer image) goes on (3,3) and (4,4), and color 0
		// on (3,4) and (4,3).
		board.add(this.size / 2 - 1, this.size / 2 - 1, 1);
		board.add(this.size / 2, this.size / 2, 1);
		board.add(this.size / 2 - 1, this.size / 2, 0);
		board.add(this.size / 2, this.size / 2 - 1, 0);

		virtual_board = new Board(size);
		virtual_board.add(this.size / 2 - 1, this.size / 2 - 1, 1);
		virtual_board.add(this.size / 2, this.size / 2, 1);
		virtual_board.add(this.size / 2 - 1, this.size / 2, 0);
		virtual_board.add(this.size / 2, this.size / 2 - 1, 0);

		initComponent();
		// newGame rebuilds both boards and also clears the move marker, hover hint and both end
		// flags, so a new object and a restarted game begin in the same state.
		newGame();
	}

	// 初始设置
	private void initComponent() {
		MediaTracker tracker = null;
		Toolkit toolkit = null;
		Class clazz = null;

		// Actions fire on release: button 1 presses a button or places a stone, and button 3
		// passes the turn.
		this.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				if (e.getButton() == MouseEvent.BUTTON1)
					onLeftButtonPress(e.getPoint());
				else if (e.getButton() == MouseEvent.BUTTON3)
					onRightButtonPress(e.getPoint());
			}
		});
		this.addMouseMotionListener(new MouseMotionAdapter() {

			@Override
			public void mouseMoved(MouseEvent e) {
				onMouseMove(e.getPoint());
			}

		});
		// 初始化图片
		// 创建多影像跟踪器监控图片的装载，将被装载的图片加入到跟踪器中,在这里被检测的所有图片必须被加入都跟踪器中
		tracker = new MediaTracker(this);
		toolkit = getToolkit();
		// waitForAll blocks until every tracked image has loaded or failed; any exception here is
		// printed, and construction goes on with whatever images were set.
		try {
			// 通过类的资源路径加载图片文件
			clazz = Class.forName("gardenor.othello.game.Othello");
			graphic_board = toolkit
					.getImage(clazz.getResource("board.png"));
			computer_chess = toolkit.getImage(clazz
					.getResource("computer.png"));
			person_chess = toolkit.getImage(clazz.getResource("person.png"));
			tcomputer_chess = toolkit.getImage(clazz
					.getResource("computer.png"));
			tperson_chess = toolkit.getImage(clazz.getResource("person.png"));
			closer = toolkit.getImage(clazz.getResource("close.png"));
			closer_over = toolkit.getImage(clazz.getResource("close.png"));
			newer = toolkit.getImage(clazz.getResource("restart.png"));
			newer_over = toolkit.getImage(clazz.getResource("restart.png"));
			tracker.addImage(graphic_board, 1);
			tracker.addImage(computer_chess, 2);
			tracker.addImage(person_chess, 3);
			tracker.addImage(tcomputer_chess, 4);
			tracker.addImage(tperson_chess, 5);
			tracker.addImage(closer, 8);
			tracker.addImage(closer_over, 9);
			tracker.addImage(newer, 10);
			tracker.addImage(newer_over, 11);
			tracker.waitForAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// createImage returns null while the component is not displayable, as here before the
		// frame shows it, so update builds the buffer on its first call.
		offscreen = createImage(_OFFSCREEN_WIDTH, _OFFSCREEN_HEIGHT);
	}

	// 设置新的游戏
	private void newGame() {
		// 初始化棋盘
		board = new Board(size);
		// total_step counts the stones on the board, so it starts at 4; computer_play works out
		// the number of empty cells from it.
		total_step = 4;
		board.add(size / 2 - 1, size / 2 - 1, 1);
		board.add(size / 2, size / 2, 1);
		board.add(size / 2 - 1, size / 2, 0);
		board.add(size / 2, size / 2 - 1, 0);

		virtual_board = new Board(size);
		virtual_board.add(size / 2 - 1, size / 2 - 1, 1);
		virtual_board.add(size / 2, size / 2, 1);
		virtual_board.add(size / 2 - 1, size / 2, 0);
		virtual_board.add(size / 2, size / 2 - 1, 0);
		// A value of -1 here means there is no computer-move cross and no hover hint to draw.
		com_step_x = -1;
		com_step_y = -1;
		oldx = -1;
		oldy = -1;
		is_over = false;
		is_game_over = false;
	}

	// 右键单击时
	private void onRightButtonPress(Point p) {
		// A right click is a pass; person_play(-1, -1) returns false only when the previous turn
		// was also a pass, which ends the game.
		try {
			if (!person_play(-1, -1))
				is_game_over = true;
			oldy = -1;
			oldx = -1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 更新棋盘
		update(getGraphics());
		// 电脑行棋
		try {
			// Once the game has ended the computer does not move; if it cannot move right after a
			// pass, computer_play returns false and the score panel appears.
			if (!is_game_over && !computer_play())
				is_game_over = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 更新棋盘
		update(getGraphics());
	}

	// 左键单击时
	private void onLeftButtonPress(Point p) {
		// The button row is y 7 to 29, above the board's top edge at 32; clicks in that row
		// outside the two buttons do nothing.
		if (p.y > _CLOSER_Y && p.y < _CLOSER_Y + _CLOSER_HEIGHT) {
			if (p.x > _CLOSER_X && p.x < _CLOSER_X + _CLOSER_WIDTH) {
				System.exit(0);
			} else if (p.x > _NEWER_X && p.x < _NEWER_X + _NEWER_WIDTH) {
				newGame();
				update(getGraphics());
			}
		} else if (p.x >= _X && p.y >= _Y) {
			// 转化为坐标，即将鼠标在窗口上的位置转化为坐标
			int x = (p.x - _X) / _WIDTH;
			// A click at (136, 82) gives x = 125/50 = 2 and y = 50/50 = 1, so putChess(2, 1) aims
			// at row 1, column 2; positions past the last cell are not bounds-checked here.
			int y = (p.y - _Y) / _WIDTH;
			putChess(x, y);
		}
	}

	/*
	 * x：棋盘横向位置 y：棋盘纵向位置
	 */
	private void putChess(int x, int y) {
		// 用户行棋，棋盘和虚拟棋盘都push(0)
		try {
			// person_play takes the row first, hence the order (y, x); a refused move throws, and
			// the early return stops the computer from answering it.
			person_play(y, x);
			oldy = -1;
			oldx = -1;
		} catch (Exception e) {
			// A refused move keeps the person's turn.
			e.printStackTrace();
			return;
		}
		// 更新棋盘
		update(getGraphics());
		// 电脑行棋
		try {
			// The result of computer_play is not checked here, so after a computer pass is_over
			// stays set for the person's next right click.
			computer_play();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 更新棋盘
		update(getGraphics());
	}

	// 鼠标移动事件
	private void onMouseMove(Point p) {
		// over is 1, 2 or 3 for the close, helper and new-game areas; each branch repaints only
		// when the value changes, so moving within one button does not redraw.
		int x = 0, y = 0;
		if (p.y > _CLOSER_Y && p.y < _CLOSER_Y + _CLOSER_HEIGHT) {
			if (p.x > _CLOSER_X && p.x < _CLOSER_X + _CLOSER_WIDTH) {
				if (over == 1)
					return;
				over = 1;
				update(getGraphics());
				return;
			} else if (p.x > _HELPER_X && p.x < _HELPER_X + _HELPER_WIDTH) {
				if (over == 2)
					return;
				over = 2;
				update(getGraphics());
				return;
			} else if (p.x > _NEWER_X && p.x < _NEWER_X + _NEWER_WIDTH) {
				if (over == 3)
					return;
				over = 3;
				update(getGraphics());
				return;
			}
		}
		// Leaving the button row resets over and repaints to drop the hover image.
		if (over != 0) {
			over = 0;
			update(getGraphics());
		}

		// floorDiv keeps points left of or above the board negative, so p.x = 5 gives floorDiv(-6,
		// 50) = -1 and testPutChess rejects it; plain division would round it to column 0.
		x = Math.floorDiv(p.x - _X, _WIDTH);
		y = Math.floorDiv(p.y - _Y, _WIDTH);
		if (x == oldx && y == oldy)
			return;
		try {
			if (testPutChess(x, y)) {
				oldx = x;
				oldy = y;
			} else {
				// With no hint on screen there is nothing to erase, so the repaint is skipped.
				if (oldx == -1 || oldy == -1)
					return;
				oldy = -1;
				oldx = -1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		update(getGraphics());
	}

	/*
	 * 用来测试人是否能走当前的位置，测试后撤销该步
	 */
	private boolean testPutChess(int x, int y) throws Exception {
		// The fixed bounds of 0 to 7 assume size 8. The trial stone goes on both boards and is
		// taken back from both with goback_node, so both boards end as they started.
		int row = y, column = x;
		if (x > 7 || x < 0)
			return false;
		if (y > 7 || y < 0)
			return false;
		if (board.add(row, column, 0)) {
			virtual_board.add(row, column, 0);
			if (board.hasNeighbor(row, column)
					&& board.is_outflankable(row, column)) {
				board.goback_node();
				virtual_board.goback_node();
				return true;
			} else {
				board.goback_node();
				virtual_board.goback_node();
				return false;
			}
		} else {
			return false;
		}
	}

	// 绘图
	public void paint(Graphics g) {
		// Later drawing lies on top: background, buttons, stones, the hover hint, the computer's
		// last-move cross, grid lines, and the score panel last. getBoard() is indexed
		// [row][column], so y comes first.
		drawBoard(g);
		drawButton(g);
		for (int y = 0; y < 8; y++)
			for (int x = 0; x < 8; x++) {
				if (null != board.getBoard()[y][x]
						&& board.getBoard()[y][x].getColor() == 1)
					drawChess(g, computer_chess, x, y);
				else if (null != board.getBoard()[y][x]
						&& board.getBoard()[y][x].getColor() == 0)
					drawChess(g, person_chess, x, y);
			}
		/* 在鼠标所在的可落子位置画提示棋子 */
		if (oldx != -1 && oldy != -1)
			drawChess(g, tperson_chess, oldx, oldy);
		/* 负责在电脑刚下的那步画叉 */
		drawCross(g, com_step_x, com_step_y);
		/* 画网格 */
		drawGrid(g);
		drawScore(g);
	}

	/*
	 * 先画到后台缓冲区，再整体画到屏幕上
	 */
	public void update(Graphics graphics) {
		// The frame is built in offscreen and copied with one drawImage, so a half-drawn board is
		// never shown; callers pass getGraphics(), so the drawing happens at once.
		if (offscreen == null) {
			offscreen = createImage(_OFFSCREEN_WIDTH, _OFFSCREEN_HEIGHT);
		}
		Graphics g = offscreen.getGraphics();
		paint(g);
		g.dispose();
		graphics.drawImage(offscreen, 0, 0, this);
	}

	// 画背景
	private void drawBoard(Graphics g) {
		g.drawImage(graphic_board, 0, 0, this);
	}

	// 画棋子
	private void drawChess(Graphics g, Image chess, int x, int y) {
		// The +2 sets the stone image just inside the cell's grid lines.
		g.drawImage(chess, x * _WIDTH + _X + 2, y * _WIDTH + _Y + 2, this);
	}

	// 画网格
	private void drawGrid(Graphics g) {
		g.setColor(Color.yellow);
		// Nine lines each way bound eight cells, from pixel 11 to 411 across and 32 to 432 down.
		for (int i = 0; i < 9; i++) {
			g.drawLine(_X, _Y + i * _WIDTH, _X + _WIDTH * 8, _Y + i * _WIDTH);
			g.drawLine(_X + i * _WIDTH, _Y, _X + i * _WIDTH, _Y + _WIDTH * 8);
		}
	}

	/** 画按钮 */
	private void drawButton(Graphics g) {
		// Only over values 1 and 3 swap in a hover image; value 2, the helper area, draws both
		// buttons plain.
		switch (over) {
		case 1:
			g.drawImage(closer_over, _CLOSER_X, _CLOSER_Y, this);
			g.drawImage(newer, _NEWER_X, _NEWER_Y, this);
			break;
		case 2:
			g.drawImage(closer, _CLOSER_X, _CLOSER_Y, this);
			g.drawImage(newer, _NEWER_X, _NEWER_Y, this);
			break;
		case 3:
			g.drawImage(closer, _CLOSER_X, _CLOSER_Y, this);
			g.drawImage(newer_over, _NEWER_X, _NEWER_Y, this);
			break;

		default:
			g.drawImage(closer, _CLOSER_X, _CLOSER_Y, this);
			g.drawImage(newer, _NEWER_X, _NEWER_Y, this);
			break;
		}
	}

	// 画十字
	private void drawCross(Graphics g, int x, int y) {
		int cx, cy;
		// -1 means the computer has not moved yet in this game.
		if (x == -1 || y == -1)
			return;
		// For column 2, row 3 the center is 2*50+11+25 = 136 and 3*50+32+25 = 207; each stroke is
		// two pixels wide and runs from 4 before to 5 past the center.
		cx = x * _WIDTH + _X + _WIDTH / 2;
		cy = y * _WIDTH + _Y + _WIDTH / 2;
		g.setColor(Color.white);
		g.drawLine(cx, cy - 4, cx, cy + 5);
		g.drawLine(cx + 1, cy - 4, cx + 1, cy + 5);

		g.drawLine(cx - 4, cy, cx + 5, cy);
		g.drawLine(cx - 4, cy + 1, cx + 5, cy + 1);
	}

	// Draws the final score and the winner over the board once the game is over.
	private void drawScore(Graphics g) {
		if (!is_game_over)
			return;
		// total_step counts the stones and return_score is white's lead.
		int person = (total_step - board.return_score()) / 2;
		// With 64 stones and a return_score of 10 this gives person 27 and computer 37, and the
		// computer's stone is shown as winner; with an odd difference, such as 63 and 10, the
		// integer division gives person 26 and the extra stone goes to computer, 37.
		int computer = total_step - person;
		g.setColor(_SCOREBG_COLOR);
		g.fillRect(_SCOREBG_X, _SCOREBG_Y, _SCOREBG_WIDTH, _SCOREBG_HEIGHT);
		g.setFont(_SCORE_FONT);
		g.setColor(_SCORE_COLOR);
		g.drawString(person + ":" + computer, _SCORE_X, _SCORE_Y);
		g.setFont(_WIN_FONT);
		if (person == computer) {
			g.drawString("DRAW", _WIN_X, _WIN_Y);
			return;
		}
		g.drawString("WINNER:", _WIN_X, _WIN_Y);
		g.drawImage(person > computer ? person_chess : computer_chess,
				_WIN_PIC_X, _WIN_PIC_Y, this);
	}

	/** 命令模式与人机交互 */
	public void command_paly() {
		// Each round prints the board, reads a line and takes its first two tokens as row and
		// column; a line with fewer tokens is skipped and the board is printed again. Entering -1
		// -1 passes, as a right click does.
		while (true) {
			// 打印棋盘
			print();
			// 用户行棋
			System.out.println("please enter:");
			String input = readLine();
			// End of input ends console play.
			if (input == null)
				return;
			StringTokenizer tokenizer = new StringTokenizer(input);
			if (tokenizer.hasMoreTokens()) {
				String row = tokenizer.nextToken().trim();
				if (tokenizer.hasMoreTokens()) {
					String column = tokenizer.nextToken().trim();
					// 用户行棋，棋盘和虚拟棋盘都push(0)
					try {
						if (!person_play(Integer.parseInt(row), Integer.parseInt(column))) {
							System.out.println("game over!");
							return;
						}
					} catch (Exception e) {
						// A refused move or a token that is not a number asks again.
						e.printStackTrace();
						continue;
					}
					// 打印棋盘
					print();
					// 电脑行棋
					try {
						// A computer pass returns true, so the loop goes on and the person moves
						// again.
						if (!computer_play()) {
							System.out.println("game over!");
							return;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	// 用户行棋，而图形界面与命令模式的不同是在这里，如果单击右键判定用户放弃
	private boolean person_play(int row, int column) throws Exception {
		// Row and column both -1 mean a pass. A first pass sets is_over and returns true, a second
		// pass in a row returns false, and any kept move by either side clears it.
		if (row == -1 && column == -1) {
			if (is_over == false) {
				is_over = true;
				return true;
			} else
				return false;
		}
		// A move that is not next to a stone or flips nothing is taken back on both boards before
		// the exception, so a refused move leaves the position as it was; total_step rises only
		// for a kept move.
		if (board.add(row, column, 0)) {
			virtual_board.add(row, column, 0);
			if (board.hasNeighbor(row, column)
					&& board.is_outflankable(row, column)) {
				board.outflank(row, column);
				virtual_board.outflank(row, column);
				total_step++;
			} else {
				board.goback_node();
				virtual_board.goback_node();
				throw new Exception("0008 error!");
			}
		} else
			throw new Exception("0009 error!");
		is_over = false;
		return true;
	}

	// 电脑行棋的方法，用Alpha-beta搜索走下一步棋，并执行这一步棋
	public boolean computer_play() throws Exception {
		// alphabeta writes a move into node only at the root, so when the computer has no move the
		// node stays at (-1, -1) and counts as a pass.
		Node node = new Node(0, -1, -1);
		/* 重置整数信息的初始值 */
		current_depth = size * size - total_step;
		nodes = 0;
		deepest_depth = 0;
		a_pruning = 0;
		b_pruning = 0;
		/* 进行Alpha-beta搜索 */
		int depth = size * size - total_step;
		if (depth > maximum_depth) {
			depth = maximum_depth;
		}
		// search_depth lets alphabeta tell the root level, where depth still equals it.
		search_depth = depth;
		// The search works on virtual_board, so its trial moves leave the drawn board alone.
		alphabeta(virtual_board, depth, -65535, 65535, true, node);
		/* 打印搜索出的统计信息 */
		System.out.println("statistics: " + "depth:" + deepest_depth
				+ "  total number of node:" + nodes);
		System.out.println("a pruning:" + a_pruning + "   b pruning:"
				+ b_pruning);
		/* 通知对手下在了哪里 */
		System.out.println("computer paly:" + node.getRow() + "   "
				+ node.getColum());
		if (node.getRow() == -1 && node.getColum() == -1) {
			if (is_over == false) {
				is_over = true;
				return true;
			} else
				return false;
		}
		if (board.add(node.getRow(), node.getColum(), 1)) {
			virtual_board.add(node.getRow(), node.getColum(), 1);
			// Only is_outflankable is checked before the move is kept; com_step_x and com_step_y
			// then get the column and row so drawCross marks it.
			if (board.is_outflankable(node.getRow(), node.getColum())) {
				board.outflank(node.getRow(), node.getColum());
				virtual_board.outflank(node.getRow(), node.getColum());
				total_step++;
				com_step_x = node.getColum();
				com_step_y = node.getRow();
			} else {
				board.goback_node();
				virtual_board.goback_node();
				throw new Exception("0006 error!");
			}
		} else
			throw new Exception("0007 error!");
		is_over = false;
		return true;
	}

	// 输出方法
	public void print() {
		System.out.println(board);
	}

	/*****************************************************************
	 参数 : board : 棋盘 depth : 每层的搜索深度 player : 如果是在min层为false，否则为true，根节点设为true
	 node : 搜索的节点 返回值 : 该节点的分值。
	 */
	private int alphabeta(Board board, int depth, int a, int b,
			boolean player, Node node) throws Exception {
		// 如果是游戏结束或达到了最底层，那么直接返回该节点的分值，并记录最深遍历到的节点深度
		/* 初始化用来检测person和computer中是否能走的布尔值变量 */
		boolean computer_over = true, person_over = true;
		/* 游戏结束与否的判断 */
		if (depth == 0) {
			// At the depth limit the position is scored as it stands, whoever is to move, and the
			// reached depth is the full search_depth.
			deepest_depth = search_depth;
			return board.return_score();
		}
		/*
		 * 以下为具体的遍历：一方无子可走时换另一方在同一深度继续搜索，双方都无子可走时直接返回分值
		 */
		if (player) {
			/* 子节点的分值 */
			int temp;
			// The computer is the maximizing side and plays color 1. Before expanding, the side to
			// move is checked for any legal move, and the labeled break stops at the first one
			// found.
			computerMoveCheck: for (int i = 0; i < board.getBoard().length; i++)
				for (int j = 0; j < board.getBoard()[i].length; j++) {
					if (board.getBoard()[i][j] == null) {
						if (board.add(i, j, 1)) {
							if (board.hasNeighbor(i, j)
									&& board.is_outflankable(i, j)) {
								computer_over = false;
								board.goback_node();
								break computerMoveCheck;
							}
							board.goback_node();
						}
					}
				}
			// If the computer cannot move, the person is checked; if neither can move the game is
			// over and the score is returned, otherwise the same depth is searched with the person
			// to move, so a pass costs no ply.
			if (computer_over) {
				personMoveCheck: for (int i = 0; i < board.getBoard().length; i++)
					for (int j = 0; j < board.getBoard()[i].length; j++) {
						if (board.getBoard()[i][j] == null) {
							if (board.add(i, j, 0)) {
								if (board.hasNeighbor(i, j)
										&& board.is_outflankable(i, j)) {
									person_over = false;
									board.goback_node();
									break personMoveCheck;
								}
								board.goback_node();
							}
						}
					}
				if (computer_over && person_over) {
					/* 进行判断有没有新搜索到的深度值 */
					int temp_depth = search_depth - depth;
					// deepest_depth keeps the furthest ply at which a game ended during the
					// search.
					if (deepest_depth < temp_depth)
						deepest_depth = temp_depth;
					return board.return_score();
				} else
					return alphabeta(board, depth, a, b, !player, node);
			}
			// Each legal move is applied with outflank, searched one ply deeper, then undone with
			// goback_flip and then goback_node, so the board is restored before the next cell is
			// tried.
			for (int i = 0; i < board.getBoard().length; i++) {
				for (int j = 0; j < board.getBoard()[i].length; j++) {
					// 对电脑走子在该点的情况进行估值
					if (board.getBoard()[i][j] == null) {
						if (board.add(i, j, 1)) {
							if (board.hasNeighbor(i, j)
									&& board.is_outflankable(i, j)) {
								board.outflank(i, j);
								// 递归调用
								nodes++;
								if (a < (temp = alphabeta(board, depth - 1, a,
										b, !player, node))) {
									// At the root a move is stored only when it raises a strictly,
									// so among moves with equal scores the first in row-major
									// order is kept.
									a = temp;
									// 判断是否到了根结点的下一层
									if (search_depth == depth) {
										node.setRow(i);
										node.setColum(j);
									}
								}
								// 棋盘回溯
								board.goback_flip();
							}
							board.goback_node();
						}
					}
					// 判断a是否大于b， 如果是则终止搜索
					if (b <= a) {
						// Once b <= a, this branch cannot beat what the layer above already has;
						// the inner break and the check after it leave both loops and return a.
						a_pruning++;
						break;
					}
				}
				if (b <= a)
					return a;
			}
			return a;
		} else {
			// The min layer mirrors the max layer for the person's color 0, lowering b instead of
			// raising a, and records no move.
			personMoveCheckB: for (int i = 0; i < board.getBoard().length; i++)
				for (int j = 0; j < board.getBoard()[i].length; j++) {
					if (board.getBoard()[i][j] == null) {
						if (board.add(i, j, 0)) {
							if (board.hasNeighbor(i, j)
									&& board.is_outflankable(i, j)) {
								person_over = false;
								board.goback_node();
								break personMoveCheckB;
							}
							board.goback_node();
						}
					}
				}
			if (person_over) {
				computerMoveCheckB: for (int i = 0; i < board.getBoard().length; i++)
					for (int j = 0; j < board.getBoard()[i].length; j++) {
						if (board.getBoard()[i][j] == null) {
							if (board.add(i, j, 1)) {
								if (board.hasNeighbor(i, j)
										&& board.is_outflankable(i, j)) {
									computer_over = false;
									board.goback_node();
									break computerMoveCheckB;
								}
								board.goback_node();
							}
						}
					}
				if (computer_over && person_over) {
					/* 进行判断有没有新搜索到的深度值 */
					int temp_depth = search_depth - depth;
					if (deepest_depth < temp_depth)
						deepest_depth = temp_depth;
					return board.return_score();
				} else
					return alphabeta(board, depth, a, b, !player, node);
			}
			for (int i = 0; i < board.getBoard().length; i++) {
				for (int j = 0; j < board.getBoard()[i].length; j++) {
					// 对人走子在该点的情况进行估值
					if (board.getBoard()[i][j] == null) {
						if (board.add(i, j, 0)) {
							if (board.hasNeighbor(i, j)
									&& board.is_outflankable(i, j)) {
								board.outflank(i, j);
								// 递归调用
								nodes++;
								// b keeps the lowest score among the person's replies.
								b = min(
										b,
										alphabeta(board, depth - 1, a, b,
												!player, node));
								board.goback_flip();
							}
							board.goback_node();
						}

					}
					// 判断a是否大于b， 如果是则终止搜索
					if (b <= a) {
						b_pruning++;
						break;
					}
				}
				if (b <= a)
					return b;
			}
			return b;
		}
	}

	// 求两个数的最小值
	private int min(int a, int b) {
		if (a > b)
			return b;
		return a;
	}

	/********************* 输入 ***************************/
	/* 读取一行 */
	public static String readLine() {
		String result = "";
		boolean done = false;
		char nextChar;

		while (!done) {
			nextChar = readChar();
			// 判定输入结束，在LINUX下时'\n'，换行键就表示输入结束
			if (nextChar == '\n') {
				done = true;
			}// end if
			// readChar gives (char) -1 at the end of input: null once nothing is left.
			else if (nextChar == (char) -1)
				return result.isEmpty() ? null : result;
			// 在WINDOWS下，换行键代表两个字符：'\n'和'\r'
			else if (nextChar != '\r')// 如果不是回车键
			{
				// Each byte becomes one char, so only single-byte characters arrive intact.
				result = result + nextChar;
			}// end else if
		}// end while
		return result;
	}

	/* 从键盘按顺序读取一个字节，并将其强制转换为char型数 */
	public static char readChar() {
		int charAsInt = -1;
		try {
			// 从键盘读取一个字节，并将其强制转换为char型数
			charAsInt = System.in.read();
		} // end try
		catch (IOException e) {
			System.out.println(e.getMessage());
			System.out.println("Fatal error.Ending program.");
			System.exit(0);
		}// end catch
		return (char) charAsInt;
	}

	// 入口方法
	public static void main(String[] args) {
		// "command" plays in the terminal instead of the window.
		if (args.length > 0 && args[0].equals("command")) {
			// With the argument command the game is played on the console at level 1; otherwise a
			// fixed-size window shows the board, and closing it exits.
			new Othello(8, 1).command_paly();
			return;
		}
		JFrame frm = new JFrame("chang si Othello");
		// Both modes use an 8 by 8 board, the only size the drawing loops and the bounds check in
		// testPutChess handle.
		Othello othello = new Othello(8, 1);
		frm.add(othello);
		frm.addWindowListener(new WindowAdapter() {

			@Override
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
		frm.setSize(_WINDOW_WIDTH, _WINDOW_HEIGHT);
		frm.setResizable(false);
		frm.setLocationRelativeTo(null);
		frm.setVisible(true);
	}

}
