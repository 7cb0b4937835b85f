// Stub: replaces the .NET class library type System.Random.
package system;

public class Random extends system.Object {
    private final java.util.Random random = new java.util.Random();

    public Random() {
    }

    /** A random integer from minValue inclusive to maxValue exclusive (minValue when they are equal). */
    public int Next(int minValue, int maxValue) {
        if (minValue > maxValue) {
            throw new ArgumentOutOfRangeException("minValue", "'minValue' cannot be greater than maxValue.");
        }
        return minValue == maxValue ? minValue : (int) (minValue + (long) (random.nextDouble() * ((long) maxValue - minValue)));
    }
}
