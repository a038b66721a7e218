/*
 * Keeps a square grid of Node pieces for Othello. It places pieces, flips captured runs and can
 * undo both through two stacks. A move is add, which puts a Node in an empty cell and pushes it on
 * trace. It is followed by outflank, which scans the eight directions from that piece, flips each
 * opponent run closed by the mover's color and pushes the flipped nodes on flip_trace. goback_node
 * and goback_flip pop those stacks to reverse the two steps, is_outflankable runs the same scans
 * without changing anything, and return_score and toString only read the grid.
 */
package gardenor.othello.util;

import java.util.ArrayList;
import java.util.Stack;

public class Board {
	/**
	 * Indexed [row][column]; null means an empty cell, otherwise the Node placed there.
	 */
	private Node board[][];
	private int size;
	/**
	 * Every Node placed by add, newest on top, so goback_node undoes placements in reverse order.
	 */
	private Stack<Node> trace;
	/**
	 * One list per outflank call, holding the nodes that call flipped; an empty list is pushed
	 * when nothing flipped, so each goback_flip matches exactly one outflank.
	 */
	private Stack<ArrayList<Node>> flip_trace;

	/**
	 * Every cell starts empty because a new Node array holds nulls; both undo stacks start empty.
	 */
	public Board(int size) {
		this.size = size;
		this.setBoard(new Node[this.size][this.size]);
		this.trace = new Stack<Node>();
		this.flip_trace = new Stack<ArrayList<Node>>();
	}

	/**
	 * Counts +1 for each color-1 piece and -1 for every other piece, so 3 color-1 and 2 color-0
	 * pieces give 1; empty cells add nothing and an empty board gives 0.
	 */
	public int return_score() {
		int result = 0;
		for (int i = 0; i < board.length; i++) {
			for (int j = 0; j < board[i].length; j++) {
				if (board[i][j] != null) {
					if (board[i][j].getColor() == 1) {
						result++;
					} else {
						result--;
					}
				}

			}
		}
		return result;
	}

	/**
	 * Returns true as soon as any of the eight adjacent cells holds a piece, false if every
	 * in-range neighbour is empty. Only the neighbour offsets are range-checked, so row and column
	 * themselves must lie inside the board; at corner (0,0) only right, down and down-right are
	 * looked at.
	 */
	public boolean hasNeighbor(int row, int column) {
		boolean result = false;
		// 좌
		if (((column - 1) <= (size - 1)) && ((column - 1) >= 0)) {
			if (board[row][column - 1] != null) {
				result = true;
				return result;
			}
		}
		// 우
		if (((column + 1) <= (size - 1)) && ((column + 1) >= 0)) {
			if (board[row][column + 1] != null) {
				result = true;
				return result;
			}
		}
		// 하
		if (((row + 1) <= (size - 1)) && ((row + 1) >= 0)) {
			if (board[row + 1][column] != null) {
				result = true;
				return result;
			}
		}
		// 상
		if (((row - 1) <= (size - 1)) && ((row - 1) >= 0)) {
			if (board[row - 1][column] != null) {
				result = true;
				return result;
			}
		}
		// 상/좌
		if ((((row - 1) <= (size - 1)) && ((row - 1) >= 0))
				&& (((column - 1) <= (size - 1)) && ((column - 1) >= 0))) {
			if (board[row - 1][column - 1] != null) {
				result = true;
				return result;
			}
		}
		// 상/우
		if ((((row - 1) <= (size - 1)) && ((row - 1) >= 0))
				&& (((column + 1) <= (size - 1)) && ((column + 1) >= 0))) {
			if (board[row - 1][column + 1] != null) {
				result = true;
				return result;
			}
		}
		// 하/우
		if ((((row + 1) <= (size - 1)) && ((row + 1) >= 0))
				&& (((column + 1) <= (size - 1)) && ((column + 1) >= 0))) {
			if (board[row + 1][column + 1] != null) {
				result = true;
				return result;
			}
		}
		// 하/좌
		if ((((row + 1) <= (size - 1)) && ((row + 1) >= 0))
				&& (((column - 1) <= (size - 1)) && ((column - 1) >= 0))) {
			if (board[row + 1][column - 1] != null) {
				result = true;
				return result;
			}
		}

		return result;
	}

	// color : 0 = 까만색, 1 = 흰색
	public boolean add(int row, int column, int color) {
		// An occupied cell is refused with false and trace is left untouched; otherwise the new
		// Node records its own row and column so goback_node can clear the right cell later.
		if (board[row][column] != null) {
			return false;
		}

		Node node = new Node(color,row,column);
		this.board[row][column] = node;
		this.trace.push(node);
		return true;
	}

	/**
	 * Removes the most recently added piece; popping an empty trace throws EmptyStackException.
	 * Flips made by outflank are not reverted here; goback_flip does that.
	 */
	public void goback_node() {
		Node node = this.trace.pop();
		this.board[node.getRow()][node.getColum()] = null;
	}

	/**
	 * Reverses the latest outflank call by toggling each node in its list back to the other color;
	 * an empty list does nothing.
	 */
	public void goback_flip() {
		ArrayList<Node> flip = this.flip_trace.pop();
		for (int i = 0; i < flip.size(); i++) {
			Node node_temp = flip.get(i);
			node_temp.flip_color();
		}
	}

	/**
	 * Reports whether the piece already at (row, column) closes a run of opposite-colored pieces
	 * with another piece of its own color in any direction, flipping nothing. Each scan steps
	 * outward, sets flip on an opposite piece, stops on an empty cell or the edge, and succeeds
	 * only on meeting its own color after at least one opposite piece. The first successful
	 * direction returns true. Throws if the cell is empty.
	 */
	public boolean is_outflankable(int row, int column) throws Exception {

		boolean result = false;
		if (board[row][column] == null) {
			throw new Exception("0004 this node is null");
		}

		int color = board[row][column].getColor();

		// 좌
		if (column > 0) {
			boolean flip = false;
			boolean is_outflankable = false;
			// Scanning left from column 4 in row 3: columns 3 and 2 opposite and column 1 own
			// color gives true; if column 3 were own color the scan stops at once with flip still
			// false.
			for (int i = column - 1; i >= 0; i--) {
				if (board[row][i] == null) {
					break;
				} else if (board[row][i].getColor() != color) {
					flip = true;
				} else {
					if (flip) {
						is_outflankable = true;
					}
					break;
				}
			}
			if (is_outflankable) {
				return true;
			}
		}

		// 우
		if (column < (size - 1)) {
			boolean flip = false;
			boolean is_outflankable = false;
			for (int i = column + 1; i <= (size - 1); i++) {
				if (board[row][i] == null) {
					break;
				} else if (board[row][i].getColor() != color) {
					flip = true;
				} else {
					if (flip) {
						is_outflankable = true;
					}
					break;
				}
			}
			if (is_outflankable) {
				return true;
			}
		}

		// 상
		if (row > 0) {
			boolean flip = false;
			boolean is_outflankable = false;
			for (int i = row - 1; i >= 0; i--) {
				if (board[i][column] == null) {
					break;
				} else if (board[i][column].getColor() != color) {
					flip = true;
				} else {
					if (flip) {
						is_outflankable = true;
					}
					break;
				}
			}
			if (is_outflankable) {
				return true;
			}
		}

		// 하
		if (row < (size - 1)) {
			boolean flip = false;
			boolean is_outflankable = false;
			for (int i = row + 1; i <= (size - 1); i++) {
				if (board[i][column] == null) {
					break;
				} else if (board[i][column].getColor() != color) {
					flip = true;
				} else {
					if (flip) {
						is_outflankable = true;
					}
					break;
				}
			}
			if (is_outflankable) {
				return true;
			}
		}

		// 좌/하
		if (row < (size - 1) && column > 0) {
			// Diagonal scans move both indices each pass and stop when either leaves the board.
			int j = column - 1;
			int i = row + 1;
			boolean flip = false;
			boolean is_outflankable = false;
			while (i < size && j >= 0) {
				if (board[i][j] == null) {
					break;
				} else if (board[i][j].getColor() != color) {
					flip = true;
				} else {
					if (flip) {
						is_outflankable = true;
					}
					break;
				}
				i++;
				j--;
			}
			if (is_outflankable) {
				return true;
			}
		}

		// 우/상

		if (row > 0 && column < (size - 1)) {
			int i = row - 1;
			int j = column + 1;
			boolean flip = false;
			boolean is_outflankable = false;
			while (i >= 0 && j < size) {
				if (board[i][j] == null) {
					break;
				} else if (board[i][j].getColor() != color) {
					flip = true;
				} else {
					if (flip) {
						is_outflankable = true;
					}
					break;
				}
				i--;
				j++;
			}
			if (is_outflankable) {
				return true;
			}
		}

		// 좌/상
		if (row > 0 && column > 0) {
			int i = row - 1;
			int j = column - 1;
			boolean flip = false;
			boolean is_outflankable = false;

			while (i >= 0 && j >= 0) {
				if (board[i][j] == null) {
					break;
				} else if (board[i][j].getColor() != color) {
					flip = true;
				} else {
					if (flip) {
						is_outflankable = true;
					}
					break;
				}
				i--;
				j--;
			}

			if (is_outflankable) {
				return true;
			}
		}

		// 우/하
		if (row < (size - 1) && column < size) {
			int i = row + 1;
			int j = column + 1;
			boolean flip = false;
			boolean is_outflankable = false;
			while (i < size && j < size) {
				if (board[i][j] == null) {
					break;
				} else if (board[i][j].getColor() != color) {
					flip = true;
				} else {
					if (flip) {
						is_outflankable = true;
					}
					break;
				}
				i++;
				j++;
			}
			if (is_outflankable) {
				return true;
			}
		}
		return result;
	}

	/**
	 * Runs the same eight scans as is_outflankable, but flips each closed run and returns true if
	 * any direction flipped. Unlike is_outflankable it does not stop at the first success, so runs
	 * in several directions can flip in one call. Throws before pushing anything if the cell is
	 * empty, so add must come first.
	 */
	public boolean outflank(int row, int column) throws Exception {

		boolean result = false;
		if (board[row][column] == null) {
			throw new Exception("0003 this node is null");
		}

		int color = board[row][column].getColor();
		// 뒤집힌 노드 목록, goback_flip에서 되돌리기 위해 저장
		ArrayList<Node> list = new ArrayList<Node>();

		// 좌
		if (column > 0) {
			boolean flip = false;
			boolean is_outflankable = false;
			// Opponent nodes are gathered before the run is known to be closed, so a run ending in
			// an empty cell or the edge is simply dropped without flipping.
			ArrayList<Node> list_temp = new ArrayList<Node>();
			for (int i = column - 1; i >= 0; i--) {
				if (board[row][i] == null) {
					break;
				} else if (board[row][i].getColor() != color) {
					flip = true;
					list_temp.add(board[row][i]);
				} else {
					if (flip) {
						is_outflankable = true;
					}
					break;
				}
			}
			// With the mover at row 3 column 4, columns 3 and 2 opposite and column 1 own color,
			// columns 3 and 2 are flipped and both added to list.
			if (is_outflankable) {
				result = true;
				for (int i = 0; i < list_temp.size(); i++) {
					list.add(list_temp.get(i));
					list_temp.get(i).flip_color();
				}
			}
			list_temp = null;
		}

		// 우
		if (column < (size - 1)) {
			boolean flip = false;
			boolean is_outflankable = false;
			ArrayList<Node> list_temp = new ArrayList<Node>();
			for (int i = column + 1; i <= (size - 1); i++) {
				if (board[row][i] == null) {
					break;
				} else if (board[row][i].getColor() != color) {
					flip = true;
					list_temp.add(board[row][i]);

				} else {
					if (flip) {
						is_outflankable = true;
					}
					break;
				}
			}
			if (is_outflankable) {
				result = true;
				for (int i = 0; i < list_temp.size(); i++) {
					list.add(list_temp.get(i));
					list_temp.get(i).flip_color();
				}

			}
			list_temp = null;
		}

		// 상
		if (row > 0) {
			boolean flip = false;
			boolean is_outflankable = false;
			ArrayList<Node> list_temp = new ArrayList<Node>();
			for (int i = row - 1; i >= 0; i--) {
				if (board[i][column] == null) {
					break;
				} else if (board[i][column].getColor() != color) {
					flip = true;
					list_temp.add(board[i][column]);
				} else {
					if (flip) {
						is_outflankable = true;
					}
					break;
				}
			}
			if (is_outflankable) {
				result = true;
				for (int i = 0; i < list_temp.size(); i++) {
					list.add(list_temp.get(i));
					list_temp.get(i).flip_color();
				}

			}
			list_temp = null;
		}

		// 하
		if (row < (size - 1)) {
			boolean flip = false;
			boolean is_outflankable = false;
			ArrayList<Node> list_temp = new ArrayList<Node>();
			for (int i = row + 1; i <= (size - 1); i++) {
				if (board[i][column] == null) {
					break;
				} else if (board[i][column].getColor() != color) {
					flip = true;
					list_temp.add(board[i][column]);
				} else {
					if (flip) {
						is_outflankable = true;
					}
					break;
				}
			}
			if (is_outflankable) {
				result = true;
				for (int i = 0; i < list_temp.size(); i++) {
					list.add(list_temp.get(i));
					list_temp.get(i).flip_color();
				}

			}
			list_temp = null;
		}

		// 좌/하
		if (row < (size - 1) && column > 0) {
			int j = column - 1;
			int i = row + 1;
			boolean flip = false;
			boolean is_outflankable = false;
			ArrayList<Node> list_temp = new ArrayList<Node>();
			while (i < size && j >= 0) {
				if (board[i][j] == null) {
					break;
				} else if (board[i][j].getColor() != color) {
					flip = true;
					list_temp.add(board[i][j]);
				} else {
					if (flip) {
						is_outflankable = true;
					}
					break;
				}
				i++;
				j--;
			}
			if (is_outflankable) {
				result = true;
				for (int k = 0; k < list_temp.size(); k++) {
					list.add(list_temp.get(k));
					list_temp.get(k).flip_color();
				}

			}
			list_temp = null;
		}

		// 우/상

		if (row > 0 && column < (size - 1)) {
			int i = row - 1;

			int j = column + 1;
			boolean flip = false;
			boolean is_outflankable = false;
			ArrayList<Node> list_temp = new ArrayList<Node>();
			while (i >= 0 && j < size) {
				if (board[i][j] == null) {
					break;
				} else if (board[i][j].getColor() != color) {
					flip = true;
					list_temp.add(board[i][j]);
				} else {
					if (flip) {
						is_outflankable = true;
					}
					break;
				}
				i--;
				j++;
			}
			if (is_outflankable) {
				result = true;
				for (int k = 0; k < list_temp.size(); k++) {
					list.add(list_temp.get(k));
					list_temp.get(k).flip_color();
				}

			}
			list_temp = null;
		}

		// 좌/상
		if (row > 0 && column > 0) {
			int i = row - 1;
			int j = column - 1;
			boolean flip = false;
			boolean is_outflankable = false;
			ArrayList<Node> list_temp = new ArrayList<Node>();
			while (i >= 0 && j >= 0) {
				if (board[i][j] == null) {
					break;
				} else if (board[i][j].getColor() != color) {
					flip = true;
					list_temp.add(board[i][j]);
				} else {
					if (flip) {
						is_outflankable = true;
					}
					break;
				}
				i--;
				j--;
			}
			if (is_outflankable) {
				result = true;
				for (int k = 0; k < list_temp.size(); k++) {
					list.add(list_temp.get(k));
					list_temp.get(k).flip_color();
				}

			}
			list_temp = null;
		}

		// 우/하
		if (row < (size - 1) && column < size) {
			int i = row + 1;
			int j = column + 1;
			boolean flip = false;
			boolean is_outflankable = false;
			ArrayList<Node> list_temp = new ArrayList<Node>();
			while (i < size && j < size) {
				if (board[i][j] == null) {
					break;
				} else if (board[i][j].getColor() != color) {
					flip = true;
					list_temp.add(board[i][j]);
				} else {
					if (flip) {
						is_outflankable = true;
					}
					break;
				}
				i++;
				j++;
			}
			if (is_outflankable) {
				result = true;
				for (int k = 0; k < list_temp.size(); k++) {
					list.add(list_temp.get(k));
					list_temp.get(k).flip_color();
				}

			}
			list_temp = null;
		}

		// Pushed even when empty, keeping one flip_trace entry per call for goback_flip.
		this.flip_trace.push(list);
		return result;
	}

	/**
	 * Prints a header of column indices, then one line per row starting with its index, showing
	 * '_' for empty, '0' for color 1 and '*' for any other color.
	 */
	public String toString() {

		StringBuffer buffer = new StringBuffer();
		buffer.append("   ");
		for (int i = 0; i < this.board.length; i++) {
			buffer.append(i + "" + "  ");
		}
		buffer.append("\n");
		for (int i = 0; i < this.board.length; i++) {
			buffer.append(i + "" + "  ");
			for (int j = 0; j < this.board[i].length; j++) {
				if (board[i][j] == null) {
					buffer.append("_" + "  ");
				} else if (board[i][j].getColor() == 1) {
					buffer.append("0" + "  ");
				} else {
					buffer.append("*" + "  ");
				}
			}
			buffer.append("\n");
		}
		return buffer.toString();
	}
	public static void main(String[] args) {
	}


	/**
	 * Replaces the grid array; size keeps its constructor value, and the direction scans use size
	 * while return_score and toString use the array's own lengths.
	 */
	public void setBoard(Node board[][]) {
		this.board = board;
	}

	/**
	 * Returns the board's own array, so changes made through it bypass trace and flip_trace.
	 */
	public Node[][] getBoard() {
		return board;
	}

}
