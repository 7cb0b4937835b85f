package brateBex;

import system.ObjectRefWrapper;
import system.Xml.XmlElement;

/**
 * One CompareFilter of a ConditionFilter: compares a row's DataColumn with CompareValue by its
 * CompareType (Equal, NotEqual, LessThan, GreaterThan, LessThanOrEqual, GreaterThanOrEqual, or the
 * symbols =, &lt;&gt;, &lt;, &gt;, &lt;=, &gt;=; Equal when blank). With DataType="Number" the values
 * compare as numbers (a row value that is not one fails every comparison), otherwise as text.
 */
public class CompareItem extends system.Object {
    private final String _sColumn;
    private final String _sDataColumn;
    private final String _sCompareValue;
    private final int _eComparison;
    private final boolean _bNumeric;

    public CompareItem(ObjectRefWrapper eleCompareFilter) {
        XmlElement ele = (XmlElement) eleCompareFilter.getValue();
        _sDataColumn = ele.GetAttribute("DataColumn");
        _sColumn = rdUtility.EncodeDataColumnName(new ObjectRefWrapper(_sDataColumn));
        _sCompareValue = ele.GetAttribute("CompareValue");
        int n = rdFilterBase.CompareTypeOf(ele.GetAttribute("CompareType"));
        _eComparison = n < 0 ? rdFilterBase.eComparisonType.Equal : n;
        _bNumeric = ele.GetAttribute("DataType").equalsIgnoreCase("Number");
    }

    public boolean Evaluate(ObjectRefWrapper eleData) {
        String sValue = ((XmlElement) eleData.getValue()).GetAttribute(_sColumn);
        int n;
        if (_bNumeric) {
            try {
                n = Double.compare(Double.parseDouble(sValue.trim()), Double.parseDouble(_sCompareValue.trim()));
            } catch (NumberFormatException e) {
                return false;
            }
        } else {
            n = sValue.compareTo(_sCompareValue);
        }
        switch (_eComparison) {
            case rdFilterBase.eComparisonType.NotEqual:
                return n != 0;
            case rdFilterBase.eComparisonType.LessThan:
                return n < 0;
            case rdFilterBase.eComparisonType.GreaterThan:
                return n > 0;
            case rdFilterBase.eComparisonType.LessThanOrEqual:
                return n <= 0;
            case rdFilterBase.eComparisonType.GreaterThanOrEqual:
                return n >= 0;
            default:
                return n == 0;
        }
    }

    /** The comparison as text, e.g. Region = 'East'. */
    public String GetExpression() {
        String[] symbols = {"", "=", "<>", "<", ">", "<=", ">="};
        return _sDataColumn + " " + symbols[_eComparison] + " " + (_bNumeric ? _sCompareValue : "'" + _sCompareValue + "'");
    }
}
