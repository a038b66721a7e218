package gardenor.othello.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class BoardTest {
	// Black (0) at (4,4) closes a white run along its row, its column and a diagonal; the runs
	// below it and to its right reach an empty square or the edge and stay open.
	static Board board() {
		Board board = new Board(8);
		board.add(4, 3, 1);
		board.add(4, 2, 0);
		board.add(3, 4, 1);
		board.add(2, 4, 0);
		board.add(3, 3, 1);
		board.add(2, 2, 0);
		board.add(5, 4, 1);
		board.add(4, 5, 1);
		board.add(4, 6, 1);
		board.add(4, 7, 1);
		return board;
	}

	static int color(Board board, int row, int column) {
		return board.getBoard()[row][column].getColor();
	}

	@Test
	void outflankFlipsOnlyClosedRuns() throws Exception {
		Board board = board();
		board.add(4, 4, 0);
		assertTrue(board.is_outflankable(4, 4));
		assertTrue(board.outflank(4, 4));
		assertEquals(0, color(board, 4, 3)); // row
		assertEquals(0, color(board, 3, 4)); // column
		assertEquals(0, color(board, 3, 3)); // diagonal
		assertEquals(1, color(board, 5, 4)); // open to an empty square
		assertEquals(1, color(board, 4, 5)); // open to the edge
		assertEquals(1, color(board, 4, 7));
		assertFalse(board.is_outflankable(5, 4));
		assertFalse(board.outflank(5, 4));
	}

	@Test
	void gobackRestoresTheBoardAndScoreCounts() throws Exception {
		Board board = board();
		String before = board.toString();
		assertEquals(4, board.return_score()); // 7 white, 3 black
		board.add(4, 4, 0);
		board.outflank(4, 4);
		assertEquals(-3, board.return_score()); // 4 white, 7 black
		board.goback_flip();
		board.goback_node();
		assertEquals(before, board.toString());
		assertEquals(4, board.return_score());
	}
}
