/*
 * Works out the gridline setting for spreadsheet export. It first reads the "rdShowGridlines"
 * request variable through rdState. An application-wide constant, when present, takes priority
 * over that value. The nested __Attrib class describes the type for reflection.
 */
package brateBex;

import Microsoft.VisualBasic.CompilerServices.Conversions;
import Microsoft.VisualBasic.Information;

import clr.compiler.Boxer;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.ClrBoolean;
import system.GenericParameterType;
import system.IClrByte;
import system.Runtime.Serialization.FormatterServices;

public class rdNativeExcelUtil extends system.Object implements ITypeableImplementable, Cloneable
{
    public static final long serialVersionUID = 13303790L;
    public static final long versionSignature = 1355918497L;

    @Override
    public system.Type _GetType() throws ClassNotFoundException {
        // Returns the type description only for an exact instance of this class, and caches the
        // Class lookup in thisClass.
        return ((thisClass != null ? thisClass : (thisClass = Class.forName( "brateBex.rdNativeExcelUtil" ))) != this.getClass()) ? null : rdNativeExcelUtil.__Attrib._INSTANCE;
    }

    public rdNativeExcelUtil() { }

    public static String GetGridLinesType(rdState st)
    {
        String vRetVal = null;
        // The found flag is boxed so sGetRequestVar can write to it, and it is reset to false
        // before the call.
        ClrBoolean bFound = Boxer.Box(false);
        vRetVal = "";
        ((IClrByte) bFound).setValue((byte) 0);
        vRetVal = st.sGetRequestVar("rdShowGridlines", 0, bFound);
        // When the application constant is set it replaces the request value, so a per-request
        // choice cannot change it.
        if (!Information.IsNothing(rdState.get_Application("rdConstant-rdShowExcelGridlines")))
        {
            vRetVal = Conversions.ToString(rdState.get_Application("rdConstant-rdShowExcelGridlines"));
        }
        return vRetVal;
    }

    /**
     * Constructor used by the reflection runtime.
     */
    public rdNativeExcelUtil(ITypeable ti) { super(ti); }
    
private static Class thisClass;
    /**
     * Runs default serialization and then signals the end of serialization for this class.
     */
    private void writeObject( ObjectOutputStream out ) {
        try {
            out.defaultWriteObject();
            FormatterServices.EndSerializationEvent( this, out, thisClass != null ? thisClass : (thisClass = Class.forName( "brateBex.rdNativeExcelUtil" )) );
        }
        catch( Throwable t ) { throw rethrow( t ); }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Its RuntimeException return type lets callers write "throw rethrow(t)".
        throw (T) thrown;
    }

    /**
     * Reflection metadata: a type derived from System.Object with a parameterless constructor and
     * one public static method.
     */
    public static class __Attrib extends TypeInfo implements Cloneable
    {
        public static final long versionSignature = 1355918497L;
        public static final rdNativeExcelUtil.__Attrib _INSTANCE = new rdNativeExcelUtil.__Attrib();

        public __Attrib() { }

        @Override
        public void createTypeData( ) {
            addTypeData( "brateBex.rdNativeExcelUtil", "brateBex", 1, null, null, null );
            addBaseType( "System.Object" );
        }

        @Override
        public void createConstructorData( ){
            addConstructorData( ".ctor", 6150, 0, null, null, new system.Reflection.ParameterInfo[] { null }, null );
        }

        @Override
        protected String[] GetNonPrivateMethodsNames(){
            return new String[] { "GetGridLinesType" };
        }

        @Override
        protected MethodData[] createMethodData(String methodSig) {
            MethodData[] md;
            // Only the lower-case name "getgridlinestype" matches, and any other name returns
            // null.
            if( methodSig.equals( "getgridlinestype" ) ) {
                GenericParameterType[] types = null;
                md = new MethodData[]{ CreateMethodData( "GetGridLinesType", "GetGridLinesType", 22, 0, null, null, "", new system.Reflection.ParameterInfo[] { createParameterInfo( null, "System.String", 0, 0, types ), createParameterInfo( "st", "brateBex.rdState", 1, 0, types ) }, types, 0, 0, 0 ) };
            }
            else { md = null; }
            return md;
        }
    }
}
