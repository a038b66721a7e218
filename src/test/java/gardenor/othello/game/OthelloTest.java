/*
 * Plays Othello through the window that main opens. Each test finds the panel, sends synthesized
 * mouse events on the event thread, and checks the board through its printed text or through
 * pixels painted into an image. A grid square maps to the centre of its 50-pixel cell at 11 +
 * column*50 + 25, 32 + row*50 + 25. Frames are disposed after each test so that window() picks up
 * only the new one.
 */
package gardenor.othello.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

// Drives the window as main builds it, under a display (Xvfb in CI).
class OthelloTest {
	// Left of column 1's stones and clear of the grid: board colour, or lighter under the score.
	static final int BG_X = 62, BG_Y = 108;

	static {
		// Load MouseEvent before any window: loading it first on the EDT can deadlock with the X11 thread.
		MouseEvent.getMouseModifiersText(0);
	}

	@AfterEach
	void closeWindows() {
		// Disposed frames stop showing, so window() skips frames left over from earlier tests.
		for (Frame f : Frame.getFrames())
			f.dispose();
	}

	static Othello window() {
		Othello.main(new String[0]);
		// Takes the first showing frame and expects the game panel as the first component of its
		// content pane.
		for (Frame f : Frame.getFrames())
			if (f.isShowing())
				return (Othello) ((JFrame) f).getContentPane().getComponent(0);
		throw new AssertionError("no window");
	}

	static void mouse(Othello o, int id, int button, int x, int y) throws Exception {
		// invokeAndWait runs dispatch on the event thread and returns only after the listeners
		// finish, so the next check sees the move.
		SwingUtilities.invokeAndWait(() -> o.dispatchEvent(new MouseEvent(o, id, 0, 0, x, y, 1, false, button)));
	}

	static void click(Othello o, int button, int row, int column) throws Exception {
		// Only a release is sent. Example: row 2, column 3 gives x = 11+150+25 = 186 and y =
		// 32+100+25 = 157.
		mouse(o, MouseEvent.MOUSE_RELEASED, button, 11 + column * 50 + 25, 32 + row * 50 + 25);
	}

	static void restart(Othello o) throws Exception {
		// y = 18 lies above the grid, which starts at y = 32.
		mouse(o, MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON1, 325, 18);
	}

	static String text(Othello o) {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// print writes to System.out, so output is captured for the call only, and finally
		// restores it even if print throws.
		System.setOut(new PrintStream(buf));
		try {
			o.print();
		} finally {
			System.setOut(out);
		}
		return buf.toString();
	}

	static Color pixel(Othello o, int x, int y) {
		// Painting into an off-screen image lets pixels be read without capturing the screen.
		BufferedImage img = new BufferedImage(430, 450, BufferedImage.TYPE_INT_RGB);
		o.paint(img.getGraphics());
		return new Color(img.getRGB(x, y));
	}

	static Color cell(Othello o, int row, int column) {
		return pixel(o, 11 + column * 50 + 25, 32 + row * 50 + 25);
	}

	static boolean scoreShown(Othello o) {
		return pixel(o, BG_X, BG_Y).getRed() >= 180;
	}

	@Test
	void leftClickPlaysFlipsAndTheComputerAnswersMarkedWithCross() throws Exception {
		Othello o = window();
		click(o, MouseEvent.BUTTON1, 2, 3);
		// (2,3) flips (3,3); the computer takes (2,2) and flips it back.
		assertTrue(text(o).contains("2  _  _  0  *  _  _  _  _  \n"
				+ "3  _  _  _  0  *  _  _  _  \n"
				+ "4  _  _  _  *  0  _  _  _  \n"), text(o));
		assertEquals(Color.white, cell(o, 2, 2));
	}

	@Test
	void hoveringALegalSquareShowsTheHint() throws Exception {
		Othello o = window();
		Color empty = cell(o, 2, 3);
		mouse(o, MouseEvent.MOUSE_MOVED, MouseEvent.NOBUTTON, 11 + 3 * 50 + 25, 32 + 2 * 50 + 25);
		// The hint must take the colour sampled at (3,4) and must differ from the empty square
		// sampled before the move.
		assertEquals(cell(o, 3, 4), cell(o, 2, 3));
		assertFalse(empty.equals(cell(o, 2, 3)));
	}

	@Test
	void rightClickPassesAndTheComputerMoves() throws Exception {
		Othello o = window();
		// With the right button, the click counts as a pass rather than a move at that square.
		click(o, MouseEvent.BUTTON3, 0, 0);
		assertTrue(text(o).contains("2  _  _  _  _  0  _  _  _  \n"
				+ "3  _  _  _  0  0  _  _  _  \n"), text(o));
	}

	@Test
	void restartGivesBackTheStartingBoard() throws Exception {
		Othello o = window();
		String start = text(o);
		click(o, MouseEvent.BUTTON1, 2, 3);
		restart(o);
		assertEquals(start, text(o));
	}

	@Test
	void refusedClicksLeaveTheBoardAndTheTurn() throws Exception {
		Othello o = window();
		String start = text(o);
		click(o, MouseEvent.BUTTON1, 3, 3); // occupied
		click(o, MouseEvent.BUTTON1, 0, 0); // flips nothing
		click(o, MouseEvent.BUTTON1, 8, 2); // below the grid
		assertEquals(start, text(o));
	}

	@Test
	void aFinishedGameShowsTheScoreUntilNewGame() throws Exception {
		JFrame frm = new JFrame();
		// Built by hand rather than through main.
		Othello o = new Othello(8, 3);
		frm.add(o);
		frm.setSize(Othello._WINDOW_WIDTH, Othello._WINDOW_HEIGHT);
		frm.setVisible(true);
		PrintStream err = System.err;
		// Standard error is muted while the loop plays, and restored in finally.
		System.setErr(new PrintStream(new ByteArrayOutputStream()));
		try {
			// Each round tries the 64 squares in order until the printed board changes, and passes
			// if none does. The 200-round cap stops the loop if the score never appears.
			for (int round = 0; round < 200 && !scoreShown(o); round++) {
				String before = text(o);
				for (int i = 0; i < 64 && before.equals(text(o)); i++)
					click(o, MouseEvent.BUTTON1, i / 8, i % 8);
				if (before.equals(text(o)))
					click(o, MouseEvent.BUTTON3, 0, 0);
			}
		} finally {
			System.setErr(err);
		}
		assertTrue(scoreShown(o));
		restart(o);
		assertFalse(scoreShown(o));
	}

	@Test
	void commandModeAsksAgainOnBadInputPlaysTypedMovesAndEndsWithTheInput() throws Exception {
		// Not numbers, then an occupied square: both ask again, and the computer waits for "2 3".
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		InputStream stdin = System.in;
		PrintStream stdout = System.out;
		System.setIn(new ByteArrayInputStream("a b\n3 3\n2 3\n".getBytes()));
		// Autoflush makes each println reach buf without an explicit flush.
		System.setOut(new PrintStream(buf, true));
		Thread game = new Thread(() -> Othello.main(new String[] { "command" }));
		// As a daemon, a game still blocked on input cannot keep the JVM alive, and join gives up
		// after 60 seconds.
		game.setDaemon(true);
		game.start();
		game.join(60000);
		System.setOut(stdout);
		// A game still reading must not get the real stdin, which is surefire's pipe.
		if (!game.isAlive())
			System.setIn(stdin);
		String out = buf.toString();
		assertFalse(game.isAlive(), "still running at the end of input");
		// Matches the game's printed text exactly as it is spelled.
		assertTrue(out.contains("computer paly:2   2"), out);
		assertTrue(out.contains("2  _  _  0  *  _  _  _  _  \n"), out);
	}
}
