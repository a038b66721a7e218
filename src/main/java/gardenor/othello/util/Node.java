/*
 * Holds one piece's color and its row and column on the board, with flip_color toggling the color.
 */
package gardenor.othello.util;

public class Node {
	private int color;
	private int row;
	private int colum;

	/**
	 * Default piece: color 0 at row 0, column 0.
	 */
	public Node() {

		this.setColor(0);
		this.setColum(0);
		this.setRow(0);
	}

	public Node(int color, int row, int colum) {
		this.setColor(color);
		this.setColum(colum);
		this.setRow(row);
	}

	/**
	 * Swaps 0 and 1; any other color value is left unchanged.
	 */
	public void flip_color() {
		if (this.color == 0) {
			this.setColor(1);
		} else if (this.color == 1) {
			this.setColor(0);
		}
	}

	public static void main(String[] args) {
	}

	public void setRow(int row) {
		this.row = row;
	}

	public int getRow() {
		return row;
	}

	public void setColum(int colum) {
		this.colum = colum;
	}

	public int getColum() {
		return colum;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}

}
