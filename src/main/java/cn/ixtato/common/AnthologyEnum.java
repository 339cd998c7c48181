/*
 * Holds the per-page album item count, 50; value() returns the int and toString() returns the text
 * "50".
 */
package cn.ixtato.common;

public enum  AnthologyEnum {
    EVERY_PAGE_TOTAL(50)    //专辑中每页item个数

    ;

    private int nCode;

    private AnthologyEnum( int nCode) {
        this.nCode = nCode;
    }

    public String toString() {
        return String.valueOf(nCode);
    }

    public int value(){
        return nCode;
    }
}
