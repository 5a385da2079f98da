package util;

import grad.GradientPainter;
import grad.GradientSegment;
import grad.LinearGradientPainter;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Point;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Opens itself and shows Java source that rebuilds the given painter with the calls of grad.
 */
public class GradientCodeDialog extends Dialog
{
  public GradientCodeDialog ( GradientPainter painter )
  {
    super ( ( Frame ) null , "Gradient Code" );
    add ( new TextArea ( code ( painter ) , 24 , 72 ) , BorderLayout.CENTER );
    Panel buttons = new Panel ();
    Button close = new Button ( "Close" );
    close.addActionListener ( new ActionListener ()
    {
      public void actionPerformed ( ActionEvent e )
      {
        dispose ();
      }
    } );
    buttons.add ( close );
    add ( buttons , BorderLayout.SOUTH );
    addWindowListener ( new WindowAdapter ()
    {
      public void windowClosing ( WindowEvent e )
      {
        dispose ();
      }
    } );
    pack ();
    setVisible ( true );
  }

  protected String code ( GradientPainter painter )
  {
    LinearGradientPainter grad = painter.getMaster ();
    StringBuffer s = new StringBuffer ();
    s.append ( "import grad.GradientPainter;\nimport grad.LinearGradientPainter;\n" );
    s.append ( "import java.awt.Color;\nimport java.awt.Point;\n\n" );
    s.append ( "public class MyGradient {\n   public static GradientPainter create() {\n" );
    GradientSegment seg = grad.getSegment ( 0 );
    s.append ( "      LinearGradientPainter grad = new LinearGradientPainter(" + color ( seg.getColor1 () )
        + "," + color ( seg.getColor2 () ) + ");\n" );
    for ( int i = 1 ; i < grad.countSegments () ; i++ )
    {
      s.append ( "      grad.splitSegment(0);\n" );
    }
    for ( int i = 0 ; i < grad.countSegments () ; i++ )
    {
      seg = grad.getSegment ( i );
      String get = "      grad.getSegment(" + i + ").";
      s.append ( get + "setRange(" + seg.getRangeStart () + "F," + seg.getRangeEnd () + "F);\n" );
      s.append ( get + "setColor1(" + color ( seg.getColor1 () ) + ");\n" );
      s.append ( get + "setColor2(" + color ( seg.getColor2 () ) + ");\n" );
      s.append ( get + "setUseHSB(" + seg.getUseHSB () + ");\n" );
    }
    s.append ( "      grad.gradientsChanged();\n" );
    s.append ( "      GradientPainter pgrad = new GradientPainter();\n" );
    s.append ( "      pgrad.slaveTo(grad);\n" );
    s.append ( "      pgrad.setDefaultAngle(" + painter.getDefaultAngle () + ");\n" );
    Point p = painter.getDefaultCenter ();
    if ( p != null )
    {
      s.append ( "      pgrad.setDefaultCenter(new Point(" + p.x + "," + p.y + "));\n" );
    }
    s.append ( "      return pgrad;\n   }\n}\n" );
    return s.toString ();
  }

  protected String color ( Color c )
  {
    return "new Color(" + c.getRed () + "," + c.getGreen () + "," + c.getBlue () + ")";
  }
}
