// Stub: replaces the .NET class library type System.Net.HttpStatusCode.
package system.Net;

import system.IClrInt;

/** A .NET enum in the converter's form: callers use the int values and box them with Box. */
public class HttpStatusCode extends system.Enum implements IClrInt {
    public int value__;

    public HttpStatusCode() {
    }

    public HttpStatusCode(int value) {
        value__ = value;
    }

    public static HttpStatusCode Box(int value) {
        return new HttpStatusCode(value);
    }

    public int getValue() {
        return value__;
    }

    public void setValue(int value) {
        value__ = value;
    }

    public void __ZeroInit__() {
        value__ = 0;
    }

    public void __Copy__(java.lang.Object that) {
        value__ = ((HttpStatusCode) that).value__;
    }

    public java.lang.Object __Clone__() {
        return new HttpStatusCode(value__);
    }

    @Override
    public boolean __Equals__(java.lang.Object that) {
        return that instanceof HttpStatusCode && ((HttpStatusCode) that).value__ == value__;
    }

    @Override
    public int __GetHashCode__() {
        return Integer.hashCode(value__);
    }
}
