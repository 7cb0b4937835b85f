// Stub: replaces the .NET class library type System.Text.StringBuilder.
package system.Text;

import clr.System.StringStaticWrapper;
import system.Environment;

/** A .NET StringBuilder over a Java one; AppendLine ends lines with Environment.NewLine. */
public class StringBuilder extends system.Object {
    private final java.lang.StringBuilder text;

    public StringBuilder() {
        text = new java.lang.StringBuilder();
    }

    public StringBuilder(int capacity) {
        // A negative capacity throws NegativeArraySizeException here, where .NET throws
        // ArgumentOutOfRangeException.
        text = new java.lang.StringBuilder(capacity);
    }

    public StringBuilder(String value) {
        text = new java.lang.StringBuilder(value == null ? "" : value);
    }

    public StringBuilder Append(String value) {
        text.append(value == null ? "" : value);
        return this;
    }

    public StringBuilder Append(char value) {
        text.append(value);
        return this;
    }

    public StringBuilder AppendFormat(String format, java.lang.Object arg0) {
        return Append(StringStaticWrapper.Format(format, arg0));
    }

    public StringBuilder AppendFormat(String format, java.lang.Object arg0, java.lang.Object arg1) {
        return Append(StringStaticWrapper.Format(format, arg0, arg1));
    }

    public StringBuilder AppendFormat(String format, java.lang.Object arg0, java.lang.Object arg1, java.lang.Object arg2) {
        return Append(StringStaticWrapper.Format(format, arg0, arg1, arg2));
    }

    public StringBuilder AppendFormat(String format, java.lang.Object... args) {
        return Append(StringStaticWrapper.Format(format, args));
    }

    public StringBuilder AppendLine() {
        return Append(Environment.get_NewLine());
    }

    public StringBuilder AppendLine(String value) {
        return Append(value).AppendLine();
    }

    public int get_Length() {
        return text.length();
    }

    /** Cuts the text, or pads it with '\0' characters, to the given length. */
    public void set_Length(int value) {
        if (value < 0) {
            throw new system.ArgumentOutOfRangeException("value", "Length cannot be less than zero.");
        }
        text.setLength(value);
    }

    @Override
    public String toString() {
        return text.toString();
    }
}
