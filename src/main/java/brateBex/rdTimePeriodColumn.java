/*
 * Derives a time-period value (such as a quarter, fiscal year, week start or month name) from a
 * date attribute of each XML data row and writes it to a new attribute named by the filter's ID.
 * The constructor reads the column, period kind, culture, first day of week and fiscal-year start
 * once, from the filter element and application settings. ProcessDataElement then runs per row,
 * using those fields and a bounded cache keyed on the raw date text. UpdateSchema declares the
 * output as a string field, and the nested __Attrib class supplies type, constructor, field and
 * method metadata for reflection.
 */
package brateBex;

import Microsoft.VisualBasic.CompilerServices.Conversions;
import Microsoft.VisualBasic.CompilerServices.Operators;
import Microsoft.VisualBasic.DateAndTime;
import Microsoft.VisualBasic.Information;
import Microsoft.VisualBasic.Strings;

import clr.System.ExceptionStaticWrapper;
import clr.System.ObjectStaticWrapper;
import clr.System.StringStaticWrapper;
import clr.compiler.Boxer;
import clr.compiler.GenericHelper;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.OverflowArithmetics;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.ClrInt32;
import system.Collections.Generic.Dictionary_2;
import system.DateTime;
import system.Globalization.CultureInfo;
import system.Globalization.GregorianCalendar;
import system.IClrInt;
import system.ObjectRefWrapper;
import system.Reflection.ParameterInfo;
import system.Runtime.CompilerServices.RuntimeHelpers;
import system.Runtime.Serialization.FormatterServices;
import system.Type;
import system.ValueType;
import system.Xml.XmlElement;

/**
 * Filter step whose per-row output depends only on the raw date text and the settings captured at
 * construction, which is what lets results be cached by that text.
 */
public class rdTimePeriodColumn extends rdFilterBase implements ITypeableImplementable, Cloneable
{
	protected String _sDataColumn;
	protected String _sTimePeriod;
	protected String _sPeriodStyle;
	protected String _sCulture;
	/**
	 * Maps raw date text to the computed period string; filled only by ProcessDataElement and
	 * capped at 500 entries.
	 */
	protected Dictionary_2 _aCache;
	/**
	 * Fiscal-year start taken from the state; the fiscal cases shift its year to bracket each
	 * row's date, so there only its month and day matter.
	 */
	protected DateTime _dtFiscalStart;
	/**
	 * First day of week as a number in DayOfWeek terms (0 = Sunday through 6 = Saturday), used by
	 * Week, DayOfWeek, FirstDayOfWeek and LastDayOfWeek; 0 when unset or not an integer.
	 */
	protected int _nDayOfWeekShift;
	/**
	 * Culture for month and day names; defaults to the current thread's culture and is replaced
	 * when TimePeriodCulture is given.
	 */
	protected CultureInfo _CultureInfo;

	/**
	 * Reads all settings up front so that per-row work needs no attribute lookups; a missing
	 * DataColumn or TimePeriod fails construction, while an unknown TimePeriod is only reported
	 * when the first uncached row is processed.
	 */
	public rdTimePeriodColumn(ObjectRefWrapper eleFilter, ObjectRefWrapper dbug, rdState st)
	{
		super(eleFilter, (rdDebug)dbug.getValue(), st);
		try
		{
			_dtFiscalStart = new DateTime();
			Object sColumn = null;
			_aCache = new Dictionary_2(GenericHelper.GetResolvableType("System.Collections.Generic.Dictionary`2[System.String,System.String]", rdTimePeriodColumn.__Attrib._INSTANCE, 0));
			_nDayOfWeekShift = 0;
			_CultureInfo = system.Threading.Thread.get_CurrentThread().get_CurrentCulture();
			sColumn = super._State.sGetAttribute((XmlElement)eleFilter.getValue(), "DataColumn", "");
			// The column name is encoded here because ProcessDataElement reads the row attribute
			// under this encoded name.
			_sDataColumn = rdUtility.EncodeDataColumnName(Boxer.Box(sColumn));
			_sTimePeriod = super._State.sGetAttribute((XmlElement)eleFilter.getValue(), "TimePeriod", "");
			_sPeriodStyle = super._State.sGetAttribute((XmlElement)eleFilter.getValue(), "PeriodStyle", "DateTime");
			_sCulture = super._State.sGetAttribute((XmlElement)eleFilter.getValue(), "TimePeriodCulture", "");
			// A failure to convert the state's fiscal-year text to a date surfaces as a
			// constructor exception.
			DateTime fiscalYearStart = Conversions.ToDate(super._State.sGetFirstDayOfFiscalYear());
			((ValueType)_dtFiscalStart).__Copy__(fiscalYearStart);
			// The application constant is read only when present and non-empty; TryParse writes
			// the parsed value through the boxed wrapper, and a failed parse resets the shift to
			// 0.
			if (!Information.IsNothing(RuntimeHelpers.GetObjectValue(rdState.get_Application("rdConstant-FirstDayOfWeek"))) && StringStaticWrapper.get_Length(ObjectStaticWrapper.toString(rdState.get_Application("rdConstant-FirstDayOfWeek"))) > 0)
			{
				String sDayOfweek = Conversions.ToString(rdState.get_Application("rdConstant-FirstDayOfWeek"));
				ClrInt32 nDayShift__ = Boxer.Box(_nDayOfWeekShift);
				boolean bResult = ClrInt32.TryParse(sDayOfweek, nDayShift__);
				_nDayOfWeekShift = ((IClrInt)nDayShift__).getValue();
				if (!bResult)
				{
					_nDayOfWeekShift = 0;
				}
			}
			// Checked after encoding, so it is the encoded name that must be non-empty.
			if (StringStaticWrapper.get_Length(_sDataColumn) == 0)
			{
				throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor("TimePeriodColumns must have a DataColumn attribute."));
			}
			if (StringStaticWrapper.get_Length(_sTimePeriod) == 0)
			{
				throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor("TimePeriodColumns must have a TimePeriod attribute."));
			}
			// A culture name replaces the thread culture only when given; otherwise month and day
			// names follow whatever culture the constructing thread had.
			if (StringStaticWrapper.get_Length(_sCulture) != 0)
			{
				_CultureInfo = rdInternational.GetSpecificCulture(_sCulture);
			}
		}
		catch (Throwable __exception)
		{
			// Rethrows the original exception unchanged, checked or not, without wrapping.
			throw sneakyThrow(__exception);
		}
	}
	
	/**
	 * Adds no cleanup of its own.
	 */
	protected void Dispose(boolean disposing)
	{
		super.Dispose(disposing);
	}

	/**
	 * Processing order per row: skip null rows, write a 15-space placeholder in schema-only mode,
	 * skip rows with an empty date, reuse a cached result for text seen before, and otherwise
	 * compute, write and possibly cache the period. Rows whose text is not accepted as a date get
	 * no output attribute.
	 */
	public void ProcessDataElement(ObjectRefWrapper eleData)
	{
		try
		{
			DateTime dtDate = new DateTime();
			String sDate_ = null;
			Object strDate = null;
			int nFiscalQuarter_ = 0;
			DateTime dtStartDate = new DateTime();
			DateTime dtEndDate = new DateTime();
			String sSearch = null;
			int nIndex = 0;
			DateTime dtPeriod_ = new DateTime();
			DateTime dtPeriod__ = new DateTime();
			DateTime dtCurrent_ = new DateTime();
			DateTime dtYearStart = new DateTime();
			DateTime dtFiscalYearCompare = new DateTime();
			DateTime dtFirstDayMonth = new DateTime();
			DateTime dtLastDayMonth = new DateTime();
			DateTime dtFirstDayWeek = new DateTime();
			DateTime dtLastDayWeek = new DateTime();
			DateTime dtFirstHourDay = new DateTime();
			// Wraps the raw text so it can be passed to the date check by reference.
			ObjectRefWrapper sData = Boxer.Box(strDate);
			if (((XmlElement)eleData.getValue()) == null)
			{
				return;
			}
			if (!super._bSchemaOnly)
			{
				sDate_ = ((XmlElement)eleData.getValue()).GetAttribute(_sDataColumn);
				sData.setValue(sDate_);
				if (!StringStaticWrapper.IsNullOrEmpty(sDate_))
				{
					// The cache is keyed on the exact text, so the same date written two ways is
					// computed and stored twice.
					if (_aCache.ContainsKey(sDate_))
					{
						((XmlElement)eleData.getValue()).SetAttribute(super._sID, StringStaticWrapper.StringCastClass(_aCache.get_Item$LSystem_Object$$$TValue$$Dictionary_2$LSystem_Object$$$TKey$$(sDate_)));
					}
					else
					{
						// The switch below reads dtDate, the value handed to this check; values
						// that fail it leave the row unchanged and are not cached.
						if (rdUtility.isFormattableDateValue(sData, dtDate))
						{
							sSearch = null;
							// Java string switching is case-sensitive, so TimePeriod must match
							// these spellings exactly.
							switch (_sTimePeriod)
							{
								case "Date":
								case "Day":
									sSearch = dtDate.ToString("yyyy-MM-dd");
									break;
								case "Year":
									sSearch = ClrInt32.Static$$$toString(dtDate.get_Year());
									break;
								case "Quarter":
									// Months are shifted to 0–11 so each run of three cases is one
									// calendar quarter; for example May gives 4 and falls in
									// quarter "2".
									switch (dtDate.get_Month() - 1)
									{
										case 0:
										case 1:
										case 2:
											sSearch = "1";
											break;
										case 3:
										case 4:
										case 5:
											sSearch = "2";
											break;
										case 6:
										case 7:
										case 8:
											sSearch = "3";
											break;
										case 9:
										case 10:
										case 11:
											sSearch = "4";
											break;
									}
									break;
								case "Week":
									GregorianCalendar GC = new GregorianCalendar();
									// Week number from the Gregorian calendar, with weeks starting
									// on the configured first day of week.
									sSearch = ClrInt32.Static$$$toString(GC.GetWeekOfYear((DateTime)((ValueType)dtDate).__Clone__(), 0, _nDayOfWeekShift));
									break;
								case "Month":
									sSearch = ClrInt32.Static$$$toString(dtDate.get_Month());
									break;
								case "MonthAbbreviation":
									sSearch = dtDate.ToString("MMM", _CultureInfo);
									break;
								case "MonthName":
									sSearch = dtDate.ToString("MMMM", _CultureInfo);
									break;
								case "DayOfMonth":
									sSearch = ClrInt32.Static$$$ToString(dtDate.get_Day(), _CultureInfo);
									break;
								case "DayOfWeek":
									// Counts days from the configured week start: with the shift
									// at 1 (Monday), a Sunday gives 0 - 1 = -1, which wraps by
									// adding 7 to 6, and a Monday gives 0.
									int iDayOfWeek_ = OverflowArithmetics.sub(dtDate.get_DayOfWeek(), _nDayOfWeekShift);
									if (iDayOfWeek_ < 0)
									{
										iDayOfWeek_ = OverflowArithmetics.add(iDayOfWeek_, 7);
									}
									sSearch = ClrInt32.Static$$$toString(iDayOfWeek_);
									break;
								case "DayOfWeekAbbreviation":
									sSearch = dtDate.ToString("ddd", _CultureInfo);
									break;
								case "DayOfWeekName":
									sSearch = dtDate.ToString("dddd", _CultureInfo);
									break;
								case "DayOfYear":
									sSearch = ClrInt32.Static$$$toString(dtDate.get_DayOfYear());
									break;
								case "Hour":
									sSearch = ClrInt32.Static$$$toString(dtDate.get_Hour());
									break;
								case "Minute":
									sSearch = ClrInt32.Static$$$toString(dtDate.get_Minute());
									break;
								case "Second":
									sSearch = ClrInt32.Static$$$toString(dtDate.get_Second());
									break;
								case "LastDayOfYear":
									sSearch = StringStaticWrapper.Format("{0}-12-31", Boxer.Box(dtDate.get_Year()));
									break;
								case "FirstDayOfYear":
									sSearch = StringStaticWrapper.Format("{0}-01-01", Boxer.Box(dtDate.get_Year()));
									break;
								case "FirstDayOfQuarter":
								case "LastDayOfQuarter":
									((ValueType)dtStartDate).__ZeroInit__();
									switch (dtDate.get_Month() - 1)
									{
										case 0:
										case 1:
										case 2:
											dtStartDate.__Ctor__(dtDate.get_Year(), 1, 1);
											break;
										case 3:
										case 4:
										case 5:
											dtStartDate.__Ctor__(dtDate.get_Year(), 4, 1);
											break;
										case 6:
										case 7:
										case 8:
											dtStartDate.__Ctor__(dtDate.get_Year(), 7, 1);
											break;
										default: //10-12
											dtStartDate.__Ctor__(dtDate.get_Year(), 10, 1);
											break;
									}
										// The quarter end is the next quarter's start minus one
										// second; for August, start July 1 and end September 30 at
										// 23:59:59, and only the date part is printed.
										dtEndDate = dtStartDate.AddMonths(3).AddSeconds(-1);
									if (Operators.CompareString(_sTimePeriod, "FirstDayOfQuarter", false) == 0)
									{
										sSearch = dtStartDate.ToString("yyyy-MM-dd");
									}
									else
									{
										sSearch = dtEndDate.ToString("yyyy-MM-dd");
									}
									break;
								case "FirstDayOfFiscalQuarter":
								case "LastDayOfFiscalQuarter":
								case "FiscalQuarter":
								case "FirstDayOfFiscalYear":
								case "LastDayOfFiscalYear":
								// All six fiscal cases share one computation: the fiscal-year
								// start containing the date, the fiscal quarter number, and that
								// quarter's bounds; the branch after the loop picks which one to
								// print.
								case "FiscalYear":
									// Move the fiscal year start close to the year of the date.
									dtFiscalYearCompare = (DateTime)((ValueType)_dtFiscalStart).__Clone__();
									// The three branches place the compare date at, or a year
									// before, the fiscal year holding the date. For a start of
									// 2020-07-01 and a date of 2023-03-15, the second branch adds
									// 2023 - 2020 - 1 = 2 years, giving 2022-07-01.
									if (DateTime.Compare((DateTime)((ValueType)dtDate).__Clone__(), (DateTime)((ValueType)dtFiscalYearCompare).__Clone__()) < 0)
									{
										dtFiscalYearCompare = dtFiscalYearCompare.AddYears(OverflowArithmetics.sub(OverflowArithmetics.sub(dtDate.get_Year(), dtFiscalYearCompare.get_Year()), 1));
									}
									else if (DateTime.Compare((DateTime)((ValueType)dtDate).__Clone__(), dtFiscalYearCompare.AddYears(1)) >= 0)
									{
										dtFiscalYearCompare = dtFiscalYearCompare.AddYears(OverflowArithmetics.sub(OverflowArithmetics.sub(dtDate.get_Year(), dtFiscalYearCompare.get_Year()), 1));
									}
									else
									{
										if (dtDate.get_Month() < dtFiscalYearCompare.get_Month())
										{
											dtFiscalYearCompare = dtFiscalYearCompare.AddYears(-1);
										}
									}
									((ValueType)dtPeriod_).__ZeroInit__();
									((ValueType)dtPeriod__).__ZeroInit__();
									// Reset per row so a quarter number left from an earlier row
									// cannot end the loop early.
									nIndex = 0;
									nFiscalQuarter_ = 0;
									// Find the fiscal quarter containing the date, moving on a year at a time.
									while (DateTime.Compare((DateTime)((ValueType)dtFiscalYearCompare).__Clone__(), (DateTime)((ValueType)dtDate).__Clone__()) <= 0)
									{
										for (nIndex = 0; nIndex <= 3; nIndex++)
										{
											dtPeriod_ = dtFiscalYearCompare.AddMonths(OverflowArithmetics.mul(nIndex, 3));
											dtPeriod__ = dtPeriod_.AddMonths(3).AddSeconds(-1);
											if (DateTime.Compare((DateTime)((ValueType)dtDate).__Clone__(), (DateTime)((ValueType)dtPeriod_).__Clone__()) >= 0 && DateTime.Compare((DateTime)((ValueType)dtDate).__Clone__(), (DateTime)((ValueType)dtPeriod__).__Clone__()) <= 0)
											{
												nFiscalQuarter_ = OverflowArithmetics.add(nIndex, 1); //nIndex begins as zero.
												break;
											}
										}
										if (nFiscalQuarter_ > 0)
										{
											// Leaves the year loop with dtFiscalYearCompare,
											// dtPeriod_ and dtPeriod__ still describing the
											// matching fiscal year and quarter, which the branches
											// below read.
											break;
										}
										dtFiscalYearCompare = dtFiscalYearCompare.AddYears(1);
									}
									if (Operators.CompareString(_sTimePeriod, "FiscalYear", false) == 0)
									{
										// Unless the PositiveFiscalYear constant is "True", the
										// year printed is the start year plus one, except when the
										// configured fiscal start equals January 1 of the current
										// year. With a configured start of 2020-07-01 and the
										// compare date 2022-07-01, this prints 2023.
										if (Operators.ConditionalCompareObjectNotEqual(rdState.get_Application("rdConstant-PositiveFiscalYear"), "True", false))
										{
											dtCurrent_ = (DateTime)((ValueType)_dtFiscalStart).__Clone__();
											dtYearStart.__Ctor__(DateAndTime.get_Now().get_Year(), 1, 1);
											if (DateTime.Compare(dtCurrent_, (DateTime)((ValueType)dtYearStart).__Clone__()) != 0)
											{
												sSearch = Conversions.ToString$LSystem_String$$$Conversions$I$(OverflowArithmetics.add(dtFiscalYearCompare.get_Year(), 1));
											}
											else
											{
												sSearch = Conversions.ToString$LSystem_String$$$Conversions$I$(dtFiscalYearCompare.get_Year());
											}
										}
										else
										{
											sSearch = Conversions.ToString$LSystem_String$$$Conversions$I$(dtFiscalYearCompare.get_Year());
										}
									}
									else if (Operators.CompareString(_sTimePeriod, "FiscalQuarter", false) == 0)
									{
										sSearch = ClrInt32.Static$$$toString(nFiscalQuarter_);
									}
									else if (Operators.CompareString(_sTimePeriod, "FirstDayOfFiscalQuarter", false) == 0)
									{
										sSearch = dtPeriod_.ToString("yyyy-MM-dd");
									}
									else if (Operators.CompareString(_sTimePeriod, "LastDayOfFiscalQuarter", false) == 0)
									{
										sSearch = dtPeriod__.ToString("yyyy-MM-dd");
									}
									else if (Operators.CompareString(_sTimePeriod, "FirstDayOfFiscalYear", false) == 0)
									{
										sSearch = dtFiscalYearCompare.ToString("yyyy-MM-dd");
									}
									else if (Operators.CompareString(_sTimePeriod, "LastDayOfFiscalYear", false) == 0)
									{
										// One year after the fiscal start, less a day: 2022-07-01
										// gives 2023-06-30.
										sSearch = dtFiscalYearCompare.AddYears(1).AddDays(-1).ToString("yyyy-MM-dd");
									}
									break;
								case "FirstDayOfMonth":
									dtFirstDayMonth.__Ctor__(dtDate.get_Year(), dtDate.get_Month(), 1);
									sSearch = dtFirstDayMonth.ToString("yyyy-MM-dd");
									break;
								case "LastDayOfMonth":
									// DaysInMonth handles month lengths and leap years, e.g.
									// February 2024 ends on the 29th; the time part is not
									// printed.
									dtLastDayMonth.__Ctor__(dtDate.get_Year(), dtDate.get_Month(), DateTime.DaysInMonth(dtDate.get_Year(), dtDate.get_Month()), 23, 59, 59);
									sSearch = dtLastDayMonth.ToString("yyyy-MM-dd");
									break;
								case "FirstDayOfWeek":
									// Rebuilt from year, month and day, dropping the time of day.
									dtFirstDayWeek.__Ctor__(dtDate.get_Year(), dtDate.get_Month(), dtDate.get_Day());
									// Steps back to the most recent configured week start: with
									// shift 1, a Wednesday (3) moves back 3 - 1 = 2 days to
									// Monday, and a Sunday (0) moves back 7 - (1 - 0) = 6 days to
									// the prior Monday. A date already on the week start is
									// unchanged.
									if (dtDate.get_DayOfWeek() > _nDayOfWeekShift)
									{
										dtFirstDayWeek = dtFirstDayWeek.AddDays(OverflowArithmetics.sub(0, OverflowArithmetics.sub(dtDate.get_DayOfWeek(), _nDayOfWeekShift)));
									}
									else if (dtDate.get_DayOfWeek() < _nDayOfWeekShift)
									{
										dtFirstDayWeek = dtFirstDayWeek.AddDays(OverflowArithmetics.sub(0, OverflowArithmetics.sub(7, OverflowArithmetics.sub(_nDayOfWeekShift, dtDate.get_DayOfWeek()))));
									}
									sSearch = dtFirstDayWeek.ToString("yyyy-MM-dd");
									break;
								case "LastDayOfWeek":
									dtLastDayWeek.__Ctor__(dtDate.get_Year(), dtDate.get_Month(), dtDate.get_Day());
									// Same step back to the week start, then forward 6 days: with
									// shift 1, a Wednesday moves -2 + 6 = 4 days to Sunday, and a
									// Sunday moves -6 + 6 = 0 days.
									if (dtDate.get_DayOfWeek() >= _nDayOfWeekShift)
									{
										dtLastDayWeek = dtLastDayWeek.AddDays(OverflowArithmetics.add(OverflowArithmetics.sub(0, OverflowArithmetics.sub(dtDate.get_DayOfWeek(), _nDayOfWeekShift)), 6));
									}
									else if (dtDate.get_DayOfWeek() < _nDayOfWeekShift)
									{
										dtLastDayWeek = dtLastDayWeek.AddDays(OverflowArithmetics.add(OverflowArithmetics.sub(0, OverflowArithmetics.sub(7, OverflowArithmetics.sub(_nDayOfWeekShift, dtDate.get_DayOfWeek()))), 6));
									}
									sSearch = dtLastDayWeek.ToString("yyyy-MM-dd");
									break;
								case "FirstHourOfDay":
									dtFirstHourDay.__Ctor__(dtDate.get_Year(), dtDate.get_Month(), dtDate.get_Day(), 0, 0, 0);
									// HH is a 24-hour clock, so text order follows time order.
									// These strings are meant to sort or compare as text, not be
									// parsed back.
									sSearch = dtFirstHourDay.ToString("yyyy-MM-dd 00:00:00 tt");
									break;
								case "FirstMinuteOfHour":
									// Truncates by format: minutes and seconds are written as
									// literal zeros, so 14:37:12 becomes 14:00:00 on the same
									// date.
									sSearch = dtDate.ToString("yyyy-MM-dd HH:00:00 tt");
									break;
								case "FirstSecondOfMinute":
									sSearch = dtDate.ToString("yyyy-MM-dd HH:mm:00 tt");
									break;
								case "FirstMillisecondOfSecond":
									sSearch = dtDate.ToString("yyyy-MM-dd HH:mm:ss.000 tt");
									break;
								// Reached only for rows not served from the cache, so an unknown
								// TimePeriod fails on the first new date value.
								default:
									throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor(StringStaticWrapper.Concat("Invalid TimePeriod attribute for a TimePeriodColumn: ", _sTimePeriod)));
							}
							((XmlElement)eleData.getValue()).SetAttribute(super._sID, sSearch);
							// The cache holds at most 500 results.
							if (_aCache.get_Count() < 500)
							{
								// Entries are added only when the key was absent, so Add never
								// sees a duplicate; once 500 entries exist, new values are still
								// computed and written but no longer stored.
								_aCache.Add$V$Dictionary_2$LSystem_Object$$$TKey$LSystem_Object$$$TValue$$(sDate_, sSearch);
							}
						}
					}
				}
			}
			else
			{
				((XmlElement)eleData.getValue()).SetAttribute(super._sID, Strings.Space(15));
			}
			return;
		}
		catch (Throwable __exception)
		{
			// Same rethrow; exceptions from date handling or the invalid-period check reach the
			// caller unchanged.
			throw sneakyThrow(__exception);
		}
	}

	/**
	 * Declares the output attribute, named by the filter ID, as a string field of size 50 under
	 * the given element; a null schema is ignored.
	 */
	public void UpdateSchema(String sElementName, ObjectRefWrapper oSchema)
	{
		if ((rdSchema)oSchema.getValue() != null)
		{
			((rdSchema)oSchema.getValue()).AddFieldString(sElementName, super._sID, "50");
		}
	}
	

	/**
	 * Default field serialization, then the serialization-end event for this type.
	 */
	private void writeObject(ObjectOutputStream stream)
	{
		try
		{
			stream.defaultWriteObject();
			FormatterServices.EndSerializationEvent(this, stream, classRef == null ? (classRef = Class.forName("brateBex.rdTimePeriodColumn")) : classRef);
		}
		catch (Throwable __exception)
		{
			throw sneakyThrow(__exception);
		}
	}

	/**
	 * Loaded on first use and reused by writeObject and _GetType.
	 */
	private static Class classRef;

	/**
	 * Constructor that only forwards to the base type; it reads no filter attributes, so the
	 * settings fields stay unset.
	 */
	public rdTimePeriodColumn(ITypeable typeable)
	{
		super(typeable);
	}

	/**
	 * Gives the fiscal start its own DateTime instance, so it is not null after initialization.
	 */
	protected void InitStructFields()
	{
		super.InitStructFields();
		_dtFiscalStart = new DateTime();
	}

	/**
	 * Replaces the fiscal start with a copy so a clone and its source do not share one mutable
	 * DateTime.
	 */
	protected void CloneStructFields()
	{
		super.CloneStructFields();
		_dtFiscalStart = (DateTime)((ValueType)_dtFiscalStart).__Clone__();
	}

/**
 * Returns the type metadata only when the runtime class is exactly this class; a subclass instance
 * gets null.
 */
public Type _GetType() throws ClassNotFoundException
	{
		return ((classRef == null ? (classRef = Class.forName("brateBex.rdTimePeriodColumn")) : classRef) != ((Object)this).getClass() ? 0 : 1) != 0 ? rdTimePeriodColumn.__Attrib._INSTANCE : null;
	}

	/**
	 * Java infers T as an unchecked exception at the call sites, so checked exceptions pass
	 * through methods that do not declare them; the return type lets callers write "throw
	 * sneakyThrow(...)".
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t)throws T
	{
		throw (T)t;
	}

	public static final long serialVersionUID = 13303790L;
	public static final long versionSignature = 1355918497L;

	/**
	 * Reflection metadata for the enclosing class, held in one shared instance.
	 */
	public static class __Attrib extends TypeInfo implements Cloneable
	{
		public static final __Attrib _INSTANCE = new __Attrib();
		public static final long versionSignature = 1355918497L;


		public void createTypeData()
		{
			((TypeInfo)this).addTypeData("brateBex.rdTimePeriodColumn", "brateBex", 0, null, null, null);
			((TypeInfo)this).addBaseType("brateBex.rdFilterBase");
		}


		/**
		 * Describes the XML-element constructor with parameters eleFilter, dbug and st.
		 */
		public void createConstructorData()
		{
			((TypeInfo)this).addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[]
			{
				null, ((TypeInfo)this).createParameterInfo("eleFilter", "System.Xml.XmlElement", 1, 32768, null), ((TypeInfo)this).createParameterInfo("dbug", "brateBex.rdDebug", 2, 32768, null), ((TypeInfo)this).createParameterInfo("st", "brateBex.rdState", 3, 0, null)
			}, null);
		}


		/**
		 * Field descriptors for the eight instance fields with their CLR types; _nDayOfWeekShift
		 * is recorded with the DayOfWeek type.
		 */
		public void createFieldData()
		{
			((TypeInfo)this).addFieldData("_sDataColumn", "_sDataColumn", "System.String", 4, null);
			((TypeInfo)this).addFieldData("_sTimePeriod", "_sTimePeriod", "System.String", 4, null);
			((TypeInfo)this).addFieldData("_sPeriodStyle", "_sPeriodStyle", "System.String", 4, null);
			((TypeInfo)this).addFieldData("_sCulture", "_sCulture", "System.String", 4, null);
			((TypeInfo)this).addFieldData("_aCache", "_aCache", "System.Collections.Generic.Dictionary`2[System.String,System.String]", 4, null);
			((TypeInfo)this).addFieldData("_dtFiscalStart", "_dtFiscalStart", "System.DateTime", 4, null);
			((TypeInfo)this).addFieldData("_nDayOfWeekShift", "_nDayOfWeekShift", "System.DayOfWeek", 4, null);
			((TypeInfo)this).addFieldData("_CultureInfo", "_CultureInfo", "System.Globalization.CultureInfo", 4, null);
		}


		public void createReflectionCache()
		{
			((TypeInfo)this).InitReflectionCache(1, 0);
		}

		/**
		 * The three names that createMethodData can describe.
		 */
		protected String[] GetNonPrivateMethodsNames()
		{
			return new String[]
			{
				"Dispose", "ProcessDataElement", "UpdateSchema"
			};
		}

		/**
		 * Matches on lowercase names, so callers must pass the name lowercased; any other name
		 * yields null. Each descriptor ends with a distinct index 0, 1 or 2.
		 */
		protected MethodData[] createMethodData(String s)
		{
			if (s.equals("dispose"))
			{
				return new MethodData[]
				{
					TypeInfo.CreateMethodData("Dispose", "Dispose", 580, 0, null, null, "", new ParameterInfo[]
					{
						null, ((TypeInfo)this).createParameterInfo("disposing", "System.Boolean", 1, 0, null)
					}, null, 0, 0, 0)
				};
			}
			if (s.equals("processdataelement"))
			{
				return new MethodData[]
				{
					TypeInfo.CreateMethodData("ProcessDataElement", "ProcessDataElement", 582, 0, null, null, "", new ParameterInfo[]
					{
						null, ((TypeInfo)this).createParameterInfo("eleData", "System.Xml.XmlElement", 1, 32768, null)
					}, null, 0, 0, 1)
				};
			}
			if (s.equals("updateschema"))
			{
				return new MethodData[]
				{
					TypeInfo.CreateMethodData("UpdateSchema", "UpdateSchema", 582, 0, null, null, "", new ParameterInfo[]
					{
						null, ((TypeInfo)this).createParameterInfo("sElementName", "System.String", 1, 0, null), ((TypeInfo)this).createParameterInfo("oSchema", "brateBex.rdSchema", 2, 32768, null)
					}, null, 0, 0, 2)
				};
			}
			return null;
		}
	}
}
