package util;

import grad.GradientSegment;
import grad.LinearGradientPainter;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * The marks under a gradient strip: one at each segment boundary, and the selected segment's
 * range. A click here, or on a strip that hands it its mouse events, selects the segment under it.
 */
public class GradientPainterSegmentCanvas extends Canvas implements MouseListener
{
  protected LinearGradientPainter grad;
  protected GradientPainterSegmentList companion;
  protected int selected = -1;

  public GradientPainterSegmentCanvas ( LinearGradientPainter grad ,
      GradientPainterSegmentList companion )
  {
    this.grad = grad;
    setCompanion ( companion );
    addMouseListener ( this );
    grad.addActionListener ( new ActionListener ()
    {
      public void actionPerformed ( ActionEvent e )
      {
        repaint ();
      }
    } );
  }

  public void setSelected ( int x )
  {
    selected = x;
    repaint ();
  }

  public void setCompanion ( GradientPainterSegmentList companion )
  {
    this.companion = companion;
    if ( companion != null )
    {
      companion.addItemListener ( new ItemListener ()
      {
        public void itemStateChanged ( ItemEvent e )
        {
          setSelected ( companion.getSelectedIndex () );
        }
      } );
    }
  }

  public void paint ( Graphics g )
  {
    Dimension d = getSize ();
    if ( selected >= 0 && selected < grad.countSegments () )
    {
      GradientSegment seg = grad.getSegment ( selected );
      int x1 = Math.round ( seg.getRangeStart () * d.width );
      int x2 = Math.round ( seg.getRangeEnd () * d.width );
      g.setColor ( Color.darkGray );
      g.fillRect ( x1 , d.height / 2 , x2 - x1 , d.height - d.height / 2 );
    }
    g.setColor ( Color.black );
    for ( int i = 0 ; i <= grad.countSegments () ; i++ )
    {
      float pos = ( i < grad.countSegments () ) ? grad.getSegment ( i ).getRangeStart () : 1.0F;
      int x = Math.min ( Math.round ( pos * d.width ) , d.width - 1 );
      g.drawLine ( x , 0 , x , d.height - 1 );
    }
  }

  public void mouseReleased ( MouseEvent e )
  {
    float pos = ( float ) e.getX () / getSize ().width;
    int x = 0;
    while ( x < grad.countSegments () - 1 && pos > grad.getSegment ( x ).getRangeEnd () )
    {
      x++;
    }
    companion.forceSelection ( x );
  }

  public void mouseClicked ( MouseEvent e )
  {
  }

  public void mousePressed ( MouseEvent e )
  {
  }

  public void mouseEntered ( MouseEvent e )
  {
  }

  public void mouseExited ( MouseEvent e )
  {
  }
}
