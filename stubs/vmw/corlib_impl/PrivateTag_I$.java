// Stub: replaces the converter runtime that the VB.NET-to-Java conversion calls.
package vmw.corlib_impl;

public class PrivateTag_I$ {
}
