// Stub: replaces the .NET class library type System.Runtime.Serialization.FormatterServices.
package system.Runtime.Serialization;

public class FormatterServices {
}
