// Stub: replaces the .NET class library type System.Net.HttpStatusCode.
package system.Net;

import clr.compiler.IntEnumBox;

public class HttpStatusCode extends IntEnumBox {
    public HttpStatusCode() {
        super(0);
    }

    public HttpStatusCode(int value) {
        super(value);
    }

    public static HttpStatusCode Box(int value) {
        return new HttpStatusCode(value);
    }

    public java.lang.Object __Clone__() {
        return new HttpStatusCode(value__);
    }
}
