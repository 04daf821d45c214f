/*
 * An immutable set of four axis coordinates. Every coordinate is a boxed Double, so any axis may
 * be null; the probe test passes null for A.
 */
package in.co.gorest.grblcontroller.model;

/**
 * A position on the X, Y, Z and A axes.
 */
public class Position {
    private final Double cordX;
    private final Double cordY;
    private final Double cordZ;
    private final Double cordA;

    /**
     * References are stored as given, with no checks, so nulls pass straight through to the
     * getters.
     */
    public Position(Double cordX, Double cordY, Double cordZ, Double cordA) {
        this.cordX = cordX;
        this.cordY = cordY;
        this.cordZ = cordZ;
        this.cordA = cordA;
    }

    public Double getCordX() {
        return cordX;
    }

    public Double getCordY() {
        return cordY;
    }

    public Double getCordZ() {
        return cordZ;
    }

    public Double getCordA() {
        return cordA;
    }
}
