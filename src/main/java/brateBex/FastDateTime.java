/*
 * Builds ISO-style date, time and date-time strings from a DateTime, reusing one 19-character
 * buffer per instance. The constructor places the fixed separators and sets every cached part to
 * -1, so the first call writes every digit. Each Get method pushes the parts it needs through the
 * protected setters. A setter rewrites its two or four characters only when the value differs from
 * the cached one, and the Get method then copies the relevant slice into a new string. The buffer
 * and caches persist across calls, so an instance carries state from call to call. The nested
 * type-info class describes the type, fields, methods and constructor to the clr metadata layer.
 */
package brateBex;

import clr.System.StringStaticWrapper;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.ClrInt32;
import system.DateTime;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Type;

// Formats dates as ISO "yyyy-MM-ddTHH:mm:ss", rewriting only the parts that changed since the last call.
public class FastDateTime extends system.Object implements ITypeableImplementable, Cloneable {
  // Lazily resolved class object, compared against the runtime class in _GetType.
  private static Class thisClass;
  /**
   * Layout: year at 0-3, '-' at 4, month at 5-6, '-' at 7, day at 8-9, 'T' at 10, hour at 11-12,
   * ':' at 13, minute at 14-15, ':' at 16, second at 17-18.
   */
  private char[] _aISODate;
  /**
   * Last value written for each part. After the default constructor each is -1, which no DateTime
   * part equals, so the first write always happens.
   */
  private int _iYear;
  private int _iMonth;
  private int _iDay;
  private int _iHour;
  private int _iMinute;
  private int _iSecond;
  /**
   * Two-digit strings for 0 through 59, indexed by value, serve months, days, hours, minutes and
   * seconds without any formatting call.
   */
  private String[] _aStringValues;
  public static final long serialVersionUID = 13303790L;
  public static final long versionSignature = 1355918497L;

  // Only the exact type has type info here; subclasses return null.
  public Type _GetType() throws ClassNotFoundException {
    if (thisClass == null) {
      thisClass = Class.forName("brateBex.FastDateTime");
    }
    return thisClass == getClass() ? __Attrib._INSTANCE : null;
  }

  public FastDateTime() {
    super();
    this._aISODate = null;
    this._iYear = 0;
    this._iMonth = 0;
    this._iDay = 0;
    this._iHour = 0;
    this._iMinute = 0;
    this._iSecond = 0;
    this._aStringValues = null;
    this._aISODate = new char[19];
    this._iYear = -1;
    this._iMonth = -1;
    this._iDay = -1;
    this._iHour = -1;
    this._iMinute = -1;
    this._iSecond = -1;
    this._aStringValues = new String[]{"00", "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31", "32", "33", "34", "35", "36", "37", "38", "39", "40", "41", "42", "43", "44", "45", "46", "47", "48", "49", "50", "51", "52", "53", "54", "55", "56", "57", "58", "59"};
    // Separators are written only here. The setters never touch indexes 4, 7, 10, 13 or 16, so
    // these characters survive every later call.
    this._aISODate[4] = '-';
    this._aISODate[7] = '-';
    this._aISODate[10] = 'T';
    this._aISODate[13] = ':';
    this._aISODate[16] = ':';
  }

  public final String GetDate(DateTime dt) {
    this.Year(dt.get_Year());
    this.Month(dt.get_Month());
    this.Day(dt.get_Day());
    // Only indexes 0-9 are refreshed and returned. The time part of the buffer keeps whatever
    // earlier calls left there and is not included.
    return StringStaticWrapper.Substring(StringStaticWrapper.StringCtor(this._aISODate), 0, 10);
  }

  public final String GetTime(DateTime dt) {
    this.Hour(dt.get_Hour());
    this.Minute(dt.get_Minute());
    this.Second(dt.get_Second());
    // Starting at index 11 with length 8 yields HH:mm:ss. For 9 hours, 5 minutes and 30 seconds
    // the result is 09:05:30.
    return StringStaticWrapper.Substring(StringStaticWrapper.StringCtor(this._aISODate), 11, 8);
  }

  public final String GetDateTime(DateTime dt) {
    this.Year(dt.get_Year());
    this.Month(dt.get_Month());
    this.Day(dt.get_Day());
    this.Hour(dt.get_Hour());
    this.Minute(dt.get_Minute());
    this.Second(dt.get_Second());
    // All six setters run, so the whole buffer is current and all 19 characters are returned.
    return StringStaticWrapper.StringCtor(this._aISODate);
  }

  protected final void Year(int iYear) {
    String iYearStr;
    // Comparing with the cached value skips formatting when the year is unchanged, so two calls in
    // the same year format it once.
    if (!ClrInt32.Static$$$Equals(iYear, this._iYear)) {
      // The 0000 format pads to at least four digits, so a year of 987 becomes 0987. Only the
      // first four characters are copied into the buffer.
      iYearStr = ClrInt32.Static$$$ToString(iYear, "0000");
      this._aISODate[0] = (char) StringStaticWrapper.get_Chars(iYearStr, 0);
      this._aISODate[1] = (char) StringStaticWrapper.get_Chars(iYearStr, 1);
      this._aISODate[2] = (char) StringStaticWrapper.get_Chars(iYearStr, 2);
      this._aISODate[3] = (char) StringStaticWrapper.get_Chars(iYearStr, 3);
      this._iYear = iYear;
    }
  }

  protected final void Month(int iMonth) {
    String iMonthStr;
    if (!ClrInt32.Static$$$Equals(iMonth, this._iMonth)) {
      // The value indexes the lookup table directly, so month 3 yields 03. A value outside 0-59
      // throws ArrayIndexOutOfBoundsException before anything is written, leaving the cache and
      // buffer unchanged.
      iMonthStr = this._aStringValues[iMonth];
      this._aISODate[5] = (char) StringStaticWrapper.get_Chars(iMonthStr, 0);
      this._aISODate[6] = (char) StringStaticWrapper.get_Chars(iMonthStr, 1);
      this._iMonth = iMonth;
    }
  }

  protected final void Day(int iDay) {
    String iDayStr;
    if (!ClrInt32.Static$$$Equals(iDay, this._iDay)) {
      iDayStr = this._aStringValues[iDay];
      this._aISODate[8] = (char) StringStaticWrapper.get_Chars(iDayStr, 0);
      this._aISODate[9] = (char) StringStaticWrapper.get_Chars(iDayStr, 1);
      this._iDay = iDay;
    }
  }

  protected final void Hour(int iHour) {
    String iHourStr;
    if (!ClrInt32.Static$$$Equals(iHour, this._iHour)) {
      iHourStr = this._aStringValues[iHour];
      this._aISODate[11] = (char) StringStaticWrapper.get_Chars(iHourStr, 0);
      this._aISODate[12] = (char) StringStaticWrapper.get_Chars(iHourStr, 1);
      this._iHour = iHour;
    }
  }

  protected final void Minute(int iMinute) {
    String iMinuteStr;
    if (!ClrInt32.Static$$$Equals(iMinute, this._iMinute)) {
      iMinuteStr = this._aStringValues[iMinute];
      this._aISODate[14] = (char) StringStaticWrapper.get_Chars(iMinuteStr, 0);
      this._aISODate[15] = (char) StringStaticWrapper.get_Chars(iMinuteStr, 1);
      // The cache is updated only after both characters are written, so a failed lookup never
      // marks the part as done.
      this._iMinute = iMinute;
    }
  }

  protected final void Second(int iSecond) {
    String iSecondStr;
    if (!ClrInt32.Static$$$Equals(iSecond, this._iSecond)) {
      iSecondStr = this._aStringValues[iSecond];
      this._aISODate[17] = (char) StringStaticWrapper.get_Chars(iSecondStr, 0);
      this._aISODate[18] = (char) StringStaticWrapper.get_Chars(iSecondStr, 1);
      this._iSecond = iSecond;
    }
  }

  private void writeObject(ObjectOutputStream stream) {
    try {
      // Default field data is written first, then the end-of-serialization hook runs with the
      // resolved class. Any throwable, checked or not, escapes as it is through rethrow.
      stream.defaultWriteObject();
      if (thisClass == null) {
        thisClass = Class.forName("brateBex.FastDateTime");
      }
      FormatterServices.EndSerializationEvent(this, stream, thisClass);
    } catch (Throwable ex) {
      throw rethrow(ex);
    }
  }

  public FastDateTime(ITypeable typeable) {
    // Skips the default constructor's setup, leaving the buffer and lookup table null and the
    // caches at 0.
    super(typeable);
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The unchecked cast is erased, so the original throwable is thrown unchanged. The return type
    // only lets callers write throw rethrow(ex).
    throw (T) thrown;
  }

  public static class __Attrib extends TypeInfo implements Cloneable {
    public static final __Attrib _INSTANCE = new __Attrib();
    public static final long versionSignature = 1355918497L;

    public void createTypeData() {
      addTypeData("brateBex.FastDateTime", "brateBex", 1, null, null, null);
      addBaseType("System.Object");
    }

    public void createFieldData() {
      addFieldData("_aISODate", "_aISODate", "System.Char[]", 1, null);
      addFieldData("_iYear", "_iYear", "System.Int32", 1, null);
      addFieldData("_iMonth", "_iMonth", "System.Int32", 1, null);
      addFieldData("_iDay", "_iDay", "System.Int32", 1, null);
      addFieldData("_iHour", "_iHour", "System.Int32", 1, null);
      addFieldData("_iMinute", "_iMinute", "System.Int32", 1, null);
      addFieldData("_iSecond", "_iSecond", "System.Int32", 1, null);
      addFieldData("_aStringValues", "_aStringValues", "System.String[]", 1, null);
    }

    protected String[] GetNonPrivateMethodsNames() {
      // These nine names match the keys that createMethodData accepts once they are lower-cased.
      return new String[]{"GetDate", "GetTime", "GetDateTime", "Year", "Month", "Day", "Hour", "Minute", "Second"};
    }

    protected MethodData[] createMethodData(String name) {
      MethodData[] returnData;
      // Keys are lower-case, so the name must arrive lower-cased. Any other name, including the
      // mixed-case original, returns null, and each match yields a one-element array.
      if (name.equals("day")) {
        returnData = new MethodData[1];
        returnData[0] = CreateMethodData("Day", "Day", 4, 0, null, null, "", new ParameterInfo[]{null, createParameterInfo("iDay", "System.Int32", 1, 0, null)}, null, 0, 0, 5);
        return returnData;
      }
      if (name.equals("getdate")) {
        returnData = new MethodData[1];
        // Parameter slot 0 describes the String return value here, while the void setters leave it
        // null. Slot 1 is the single argument.
        returnData[0] = CreateMethodData("GetDate", "GetDate", 6, 0, null, null, "", new ParameterInfo[]{createParameterInfo(null, "System.String", 0, 0, null), createParameterInfo("dt", "System.DateTime", 1, 0, null)}, null, 0, 0, 0);
        return returnData;
      }
      if (name.equals("getdatetime")) {
        returnData = new MethodData[1];
        returnData[0] = CreateMethodData("GetDateTime", "GetDateTime", 6, 0, null, null, "", new ParameterInfo[]{createParameterInfo(null, "System.String", 0, 0, null), createParameterInfo("dt", "System.DateTime", 1, 0, null)}, null, 0, 0, 2);
        return returnData;
      }
      if (name.equals("gettime")) {
        returnData = new MethodData[1];
        returnData[0] = CreateMethodData("GetTime", "GetTime", 6, 0, null, null, "", new ParameterInfo[]{createParameterInfo(null, "System.String", 0, 0, null), createParameterInfo("dt", "System.DateTime", 1, 0, null)}, null, 0, 0, 1);
        return returnData;
      }
      if (name.equals("hour")) {
        returnData = new MethodData[1];
        returnData[0] = CreateMethodData("Hour", "Hour", 4, 0, null, null, "", new ParameterInfo[]{null, createParameterInfo("iHour", "System.Int32", 1, 0, null)}, null, 0, 0, 6);
        return returnData;
      }
      if (name.equals("minute")) {
        returnData = new MethodData[1];
        returnData[0] = CreateMethodData("Minute", "Minute", 4, 0, null, null, "", new ParameterInfo[]{null, createParameterInfo("iMinute", "System.Int32", 1, 0, null)}, null, 0, 0, 7);
        return returnData;
      }
      if (name.equals("month")) {
        returnData = new MethodData[1];
        returnData[0] = CreateMethodData("Month", "Month", 4, 0, null, null, "", new ParameterInfo[]{null, createParameterInfo("iMonth", "System.Int32", 1, 0, null)}, null, 0, 0, 4);
        return returnData;
      }
      if (name.equals("second")) {
        returnData = new MethodData[1];
        returnData[0] = CreateMethodData("Second", "Second", 4, 0, null, null, "", new ParameterInfo[]{null, createParameterInfo("iSecond", "System.Int32", 1, 0, null)}, null, 0, 0, 8);
        return returnData;
      }
      if (name.equals("year")) {
        returnData = new MethodData[1];
        returnData[0] = CreateMethodData("Year", "Year", 4, 0, null, null, "", new ParameterInfo[]{null, createParameterInfo("iYear", "System.Int32", 1, 0, null)}, null, 0, 0, 3);
        return returnData;
      }
      return null;
    }

    public void createConstructorData() {
      // Only the parameterless constructor is recorded, and its parameter array holds just a null
      // slot 0.
      addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[]{null}, null);
    }
  }
}
