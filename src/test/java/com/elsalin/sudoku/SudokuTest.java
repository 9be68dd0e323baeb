/*
 * Checks the Sudoku model on its own, without Android. solved() builds a 9 x 9 puzzle with 30
 * blanks and copies the full solution into ans, so the check methods see a finished board that
 * each test then spoils.
 */
package com.elsalin.sudoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;

public class SudokuTest {

    private static Sudoku solved() {
        Sudoku sudoku = new Sudoku(9, 30);
        sudoku.fillValues();
        for (int i = 0; i < 9; i++) {
            sudoku.ans[i] = sudoku.gld[i].clone();
        }
        return sudoku;
    }

    @Test
    public void fillValuesMakesAValidGridWithKRandomBlanks() {
        Sudoku sudoku = solved();
        for (int j = 0; j < 9; j++) {
            assertTrue(sudoku.checkColumnOk(j));
            assertTrue(sudoku.checkRowOk(j));
            // j / 3 and j % 3 walk all nine boxes as j goes from 0 to 8.
            assertTrue(sudoku.checkBoxOk(j / 3, j % 3));
        }
        int blanks = 0;
        for (int i = 0; i < 81; i++) {
            int cell = sudoku.mat[i / 9][i % 9];
            if (cell == 0) {
                blanks++;
            } else {
                assertEquals(sudoku.gld[i / 9][i % 9], cell);
            }
        }
        assertEquals(30, blanks);
        // Relies on two random fills giving different grids.
        assertFalse(Arrays.deepEquals(sudoku.gld, solved().gld));
    }

    @Test
    public void checksRejectARepeatOrABlankInTheirOwnLineOrBox() {
        Sudoku sudoku = solved();
        // Only (4, 6) changes: column 6, row 4 and box (1, 2) now repeat, while column 2, row 3
        // and box (1, 0) stay whole.
        sudoku.ans[4][6] = sudoku.ans[4][2];
        assertFalse(sudoku.checkColumnOk(6));
        assertFalse(sudoku.checkRowOk(4));
        assertFalse(sudoku.checkBoxOk(1, 2));
        assertTrue(sudoku.checkColumnOk(2));
        assertTrue(sudoku.checkRowOk(3));
        assertTrue(sudoku.checkBoxOk(1, 0));

        sudoku = solved();
        // 0 lies outside 1..9, so it fails all three checks.
        sudoku.ans[8][8] = 0;
        assertFalse(sudoku.checkColumnOk(8));
        assertFalse(sudoku.checkRowOk(8));
        assertFalse(sudoku.checkBoxOk(2, 2));
    }
}
