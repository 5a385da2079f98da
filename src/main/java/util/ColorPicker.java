package util;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A popup window to choose a color with red, green and blue scrollbars and a swatch. OK paints
 * the target's background with the color; Cancel and the close box leave it as it was.
 */
public class ColorPicker extends Frame implements AdjustmentListener
{
  protected Component target;
  protected Scrollbar red;
  protected Scrollbar green;
  protected Scrollbar blue;
  protected Canvas swatch;
  protected Button ok;

  public ColorPicker ( String title , Component target )
  {
    super ( title );
    this.target = target;
    Panel names = new Panel ( new GridLayout ( 3 , 1 , 4 , 4 ) );
    Panel bars = new Panel ( new GridLayout ( 3 , 1 , 4 , 4 ) );
    red = addBar ( names , bars , "Red" );
    green = addBar ( names , bars , "Green" );
    blue = addBar ( names , bars , "Blue" );
    swatch = new Canvas ();
    swatch.setSize ( 60 , 60 );
    Panel buttons = new Panel ();
    ok = new Button ( "OK" );
    ok.addActionListener ( new ActionListener ()
    {
      public void actionPerformed ( ActionEvent e )
      {
        ColorPicker.this.target.setBackground ( getColor () );
        setVisible ( false );
      }
    } );
    Button cancel = new Button ( "Cancel" );
    cancel.addActionListener ( new ActionListener ()
    {
      public void actionPerformed ( ActionEvent e )
      {
        setVisible ( false );
      }
    } );
    buttons.add ( ok );
    buttons.add ( cancel );
    addWindowListener ( new WindowAdapter ()
    {
      public void windowClosing ( WindowEvent e )
      {
        setVisible ( false );
      }
    } );
    add ( names , BorderLayout.WEST );
    add ( bars , BorderLayout.CENTER );
    add ( swatch , BorderLayout.EAST );
    add ( buttons , BorderLayout.SOUTH );
    setSize ( 300 , 160 );
  }

  protected Scrollbar addBar ( Panel names , Panel bars , String name )
  {
    Scrollbar bar = new Scrollbar ( Scrollbar.HORIZONTAL , 0 , 1 , 0 , 256 );
    bar.addAdjustmentListener ( this );
    names.add ( new Label ( name ) );
    bars.add ( bar );
    return bar;
  }

  /**
   * Takes the target's background as the color to edit.
   */
  public void resync ()
  {
    Color c = target.getBackground ();
    red.setValue ( c.getRed () );
    green.setValue ( c.getGreen () );
    blue.setValue ( c.getBlue () );
    swatch.setBackground ( c );
  }

  public Color getColor ()
  {
    return new Color ( red.getValue () , green.getValue () , blue.getValue () );
  }

  /**
   * Adds l to the OK button and returns that button.
   */
  public Component addOkActionListener ( ActionListener l )
  {
    ok.addActionListener ( l );
    return ok;
  }

  public void adjustmentValueChanged ( AdjustmentEvent e )
  {
    swatch.setBackground ( getColor () );
    swatch.repaint ();
  }
}
