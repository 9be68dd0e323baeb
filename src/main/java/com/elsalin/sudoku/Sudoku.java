package com.elsalin.sudoku;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An N x N puzzle with boxes of SRN x SRN cells. gld is the solution, mat the puzzle (0 is a blank
 * cell) and ans what the player entered.
 */
public class Sudoku {

    int[][] mat;
    int[][] ans;
    int[][] gld;
    int N;
    int SRN;
    /**
     * How many cells fillValues leaves blank.
     */
    int K;

    Sudoku(int N, int K) {
        this.N = N;
        this.K = K;
        SRN = (int) Math.sqrt(N);
        mat = new int[N][N];
        ans = new int[N][N];
        gld = new int[N][N];
    }

    /**
     * Makes a new random puzzle: gld a full valid grid, mat a copy of it with K random cells blank.
     */
    public void fillValues() {
        gld = new int[N][N];
        fillCell(0);

        for (int i = 0; i < N; i++) {
            mat[i] = gld[i].clone();
        }
        List<Integer> cells = new ArrayList<>();
        for (int i = 0; i < N * N; i++) {
            cells.add(i);
        }
        Collections.shuffle(cells);
        for (int i = 0; i < K; i++) {
            mat[cells.get(i) / N][cells.get(i) % N] = 0;
        }
    }

    /**
     * Fills gld from cell onwards (cell is row cell/N, column cell%N), trying the digits in random
     * order and going back when none fits.
     */
    private boolean fillCell(int cell) {
        if (cell == N * N) {
            return true;
        }
        int i = cell / N, j = cell % N;
        List<Integer> digits = new ArrayList<>();
        for (int num = 1; num <= N; num++) {
            digits.add(num);
        }
        Collections.shuffle(digits);
        for (int num : digits) {
            if (canPlace(i, j, num)) {
                gld[i][j] = num;
                if (fillCell(cell + 1)) {
                    return true;
                }
                gld[i][j] = 0;
            }
        }
        return false;
    }

    private boolean canPlace(int i, int j, int num) {
        for (int k = 0; k < N; k++) {
            if (gld[i][k] == num || gld[k][j] == num
                    || gld[i - i % SRN + k / SRN][j - j % SRN + k % SRN] == num) {
                return false;
            }
        }
        return true;
    }

    public boolean checkColumnOk(int j) {
        return holdsEachDigitOnce(0, j, N, 1);
    }

    public boolean checkRowOk(int i) {
        return holdsEachDigitOnce(i, 0, 1, N);
    }

    /**
     * The box at box-row r and box-column c: rows r*SRN.., columns c*SRN..
     */
    public boolean checkBoxOk(int r, int c) {
        return holdsEachDigitOnce(r * SRN, c * SRN, SRN, SRN);
    }

    /**
     * True when the rows x cols cells of ans from (row, col) hold each of 1..N once.
     */
    private boolean holdsEachDigitOnce(int row, int col, int rows, int cols) {
        boolean[] seen = new boolean[N + 1];
        for (int i = row; i < row + rows; i++) {
            for (int j = col; j < col + cols; j++) {
                int num = ans[i][j];
                if (num < 1 || num > N || seen[num]) {
                    return false;
                }
                seen[num] = true;
            }
        }
        return true;
    }
}
