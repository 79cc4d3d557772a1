// Stand-in for BoomMenu's PiecePlaceEnum (com.nightonke:boommenu, not served): how many buttons the menu places.
package com.nightonke.boommenu;

public enum PiecePlaceEnum {
    /**
     * BoomMenu instead has several layouts per count.
     */
    DOT_1(1), DOT_2(2), DOT_3(3), DOT_4(4), DOT_5(5), DOT_6(6), DOT_7(7), DOT_8(8), DOT_9(9);

    private final int pieceNumber;

    PiecePlaceEnum(int pieceNumber) {
        this.pieceNumber = pieceNumber;
    }

    public int pieceNumber() {
        return pieceNumber;
    }
}
