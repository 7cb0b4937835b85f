// Stub: replaces the converter runtime's view of a boxed .NET Double.
package system;

public interface IClrDouble {
    double getValue();

    void setValue(double value);
}
