/*
 * Enumerates integer comparisons, each constant overriding one of two evaluation methods and
 * printing as its symbol. The five binary constants override applyBinary, while BETWEEN overrides
 * only applyTernary. Any method a constant leaves alone falls back to the default, which returns
 * true.
 */
package org.lv.lego.math;

/**
 * Enum for compare operations.
 */
public enum IntegerCompareOperation {
    EQUALS("==") {
        @Override
        public boolean applyBinary(int prmA, int prmB) {
            return (prmA == prmB) ? true : false;
        }

    }

    ,
    LESS_THAN("<") {
        @Override
        public boolean applyBinary(int prmA, int prmB) {
            return (prmA < prmB) ? true : false;
        }
    },
    LESS_THAN_OR_EQUALS("<=") {
        @Override
        public boolean applyBinary(int prmA, int prmB) {
            return (prmA <= prmB) ? true : false;
        }
    },
    GREATER_THAN(">") {
        @Override
        public boolean applyBinary(int prmA, int prmB) {
            return (prmA > prmB) ? true : false;
        }
    },
    GREATER_THAN_OR_EQUALS(">=") {
        @Override
        public boolean applyBinary(int prmA, int prmB) {
            return (prmA >= prmB) ? true : false;
        }

    },
    BETWEEN("between") {
        @Override
        public boolean applyTernary(int prmX, int prmA, int prmB) {
            // Both bounds are inclusive: x=3 with a=3 and b=5 gives true.
            return (prmX >= prmA && prmX <= prmB) ? true : false;
        }

    };

    private final String symbol;

    // Private constructor
    private IntegerCompareOperation(String prmSymbol) {
        this.symbol = prmSymbol;
    }

    /**
     * Returns true whatever the arguments, so calling applyBinary on BETWEEN yields true.
     */
    public boolean applyBinary(int prmA, int prmB) {
        return true;
    }

    public boolean applyTernary(int prmX, int prmA, int prmB) {
        return true;
    }

    public String toString() {
        return symbol;
    }
}
