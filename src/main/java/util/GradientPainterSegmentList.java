package util;

import grad.GradientSegment;
import grad.LinearGradientPainter;

import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class GradientPainterSegmentList extends List
{
  protected LinearGradientPainter grad;
  protected NumberFormat formatter = new DecimalFormat ( "0.000" );

  public GradientPainterSegmentList ( int rows , LinearGradientPainter grad )
  {
    super ( rows );
    this.grad = grad;
    rebuild ();
    grad.addActionListener ( new ActionListener ()
    {
      public void actionPerformed ( ActionEvent e )
      {
        rebuild ();
      }
    } );
  }

  /**
   * One line per segment, its number and range; the selected line stays selected.
   */
  protected void rebuild ()
  {
    int x = getSelectedIndex ();
    removeAll ();
    for ( int i = 0 ; i < grad.countSegments () ; i++ )
    {
      GradientSegment seg = grad.getSegment ( i );
      add ( ( i + 1 ) + ": " + formatter.format ( seg.getRangeStart () ) + " - "
          + formatter.format ( seg.getRangeEnd () ) );
    }
    if ( x >= 0 )
    {
      select ( Math.min ( x , getItemCount () - 1 ) );
    }
  }

  /**
   * Selects line x and sends the item listeners the event that a click sends, which select
   * alone does not.
   */
  public void forceSelection ( int x )
  {
    select ( x );
    processItemEvent ( new ItemEvent ( this , ItemEvent.ITEM_STATE_CHANGED , Integer.valueOf ( x ) ,
        ItemEvent.SELECTED ) );
  }
}
