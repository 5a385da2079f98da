/*
 * A text field holding a double limited to a min–max range, checked again on every text change.
 * While typing, text that fails to parse or lies outside the range turns red, and value follows
 * the parsed or clamped number. Losing focus rewrites such text to the clamped bound or the
 * preferred value, then fires an action event with the result. setValue writes formatted text and
 * widens the range to contain the new value, while setPreferred only clamps into the current
 * range.
 */
package util;

import java.awt.Color;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public class ValidatingNumericField extends TextField implements TextListener,
    FocusListener
{
  protected double min;
  protected double max;
  protected double preferred;
  protected double value;
  protected NumberFormat formatter;

  public ValidatingNumericField ( int columns , double min , double max )
  {
    super ( columns );
    this.min = min;
    this.max = max;
    // Midpoint of the range, e.g. min 0 and max 10 give 5.
    preferred = ( this.max - this.min ) / 2 + this.min;
    value = preferred;
    setText ( value + "" );
    addTextListener ( this );
    addFocusListener ( this );
    // The text is read back by Double, so it is written with a point whatever the locale.
    formatter = new DecimalFormat ( "0.000" , new DecimalFormatSymbols ( Locale.ROOT ) );
  }

  public double getValue ()
  {
    return value;
  }

  public void setMin ( double min )
  {
    this.min = min;
    // Passing true rewrites text that the new bound leaves out of range, rather than only marking
    // it red.
    validate ( true );
  }

  public void setMax ( double max )
  {
    this.max = max;
    validate ( true );
  }

  public void setPreferred ( double preferred )
  {
    this.preferred = preferred;
    if ( this.preferred < min )
    {
      this.preferred = min;
    }
    if ( this.preferred > max )
    {
      this.preferred = max;
    }
  }

  public void setValue ( double value )
  {
    // Clamped against the old range, before min or max is widened below; with range 0–10,
    // setValue(15) sets preferred to 10, then max to 15.
    setPreferred ( value );
    this.value = value;
    setText ( formatter.format ( this.value ) );
    if ( min > value )
    {
      min = value;
    }
    if ( max < value )
    {
      max = value;
    }
    validate ( false );
  }

  public double getMin ()
  {
    return min;
  }

  public double getMax ()
  {
    return max;
  }

  public double getPreferred ()
  {
    return preferred;
  }

  // Checks the text against [min, max]; when updatetext is set, invalid text
  // is replaced by the clamped value instead of just being marked red.
  public boolean validate ( boolean updatetext )
  {
    double p = preferred;
    try
    {
      p = new Double ( getText () ).doubleValue ();
    }
    catch ( NumberFormatException nfe )
    {
      if ( updatetext )
      {
        // p still holds preferred here, so unparsable text falls back to it; without updatetext,
        // value keeps its previous number.
        value = p;
        setText ( "" + value );
        setForeground ( Color.black );
      }
      else
      {
        setForeground ( Color.red );
      }
      return false;
    }
    if ( p < min )
    {
      // value is clamped even when the text is only marked red, so getValue returns the bound:
      // with range 0–10 and text "12" it gives 10.
      value = min;
      if ( updatetext )
      {
        setText ( "" + value );
        setForeground ( Color.black );
      }
      else
      {
        setForeground ( Color.red );
      }
      return false;
    }
    if ( p > max )
    {
      value = max;
      if ( updatetext )
      {
        setText ( "" + value );
        setForeground ( Color.black );
      }
      else
      {
        setForeground ( Color.red );
      }
      return false;
    }
    value = p;
    setForeground ( Color.black );
    return true;
  }

  public void textValueChanged ( TextEvent e )
  {
    validate ( false );
  }

  public void focusGained ( FocusEvent fe )
  {
  }

  public void focusLost ( FocusEvent fe )
  {
    validate ( true );
    // Fired after the text is corrected, so action listeners receive the final text as the command
    // string.
    processActionEvent ( new ActionEvent ( this , ActionEvent.ACTION_PERFORMED , getText () ) );
  }
}
