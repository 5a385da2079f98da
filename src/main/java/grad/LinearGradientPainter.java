package grad;

import java.awt.Color;
import java.util.Vector;

/**
   A multisegment gradient: its segments lie end to end and
   cover 0..1. It is its own master, so it paints itself.
*/
public class LinearGradientPainter extends GradientPainter {
   protected Vector segments = new Vector();

   /** One segment from 0 to 1, from c1 to c2. */
   public LinearGradientPainter(Color c1, Color c2) {
      master = this;
      segments.addElement(new GradientSegment(0.0F,1.0F,c1,c2));
   }

   public int countSegments() { return segments.size(); }

   public GradientSegment getSegment(int i) {
      return (GradientSegment)segments.elementAt(i);
   }

   /**
      Segments i-1 and i change places, each keeping its width
      and colors. Returns false, and changes nothing, when i is
      not in 1..countSegments()-1.
   */
   public boolean swapAt(int i) {
      if (i < 1 || i >= countSegments()) return false;
      GradientSegment a = getSegment(i-1);
      GradientSegment b = getSegment(i);
      float start = a.getRangeStart();
      float end = b.getRangeEnd();
      float mid = start + (b.getRangeEnd() - b.getRangeStart());
      b.setRange(start,mid);
      a.setRange(mid,end);
      segments.setElementAt(b,i-1);
      segments.setElementAt(a,i);
      gradientsChanged();
      return true;
   }

   /**
      Splits segment i into two halves that meet at the color
      it had at its middle.
   */
   public void splitSegment(int i) {
      GradientSegment s = getSegment(i);
      float mid = (s.getRangeStart() + s.getRangeEnd()) / 2;
      Color c = s.getColor(mid);
      GradientSegment n = new GradientSegment(mid,s.getRangeEnd(),c,s.getColor2());
      n.setUseHSB(s.getUseHSB());
      s.setRange(s.getRangeStart(),mid);
      s.setColor2(c);
      segments.insertElementAt(n,i+1);
      gradientsChanged();
   }

   /** The two colors of segment i change places. */
   public void flipSegment(int i) {
      GradientSegment s = getSegment(i);
      Color c = s.getColor1();
      s.setColor1(s.getColor2());
      s.setColor2(c);
      gradientsChanged();
   }

   /**
      Takes segment i out and returns it. Nobody is told: the
      caller mends the neighbors and calls gradientsChanged().
   */
   public GradientSegment removeSegment(int i) {
      GradientSegment s = getSegment(i);
      segments.removeElementAt(i);
      return s;
   }

   /** The color at a position 0..1. */
   public Color getColor(float pos) {
      int i = 0;
      while (i < countSegments()-1 && pos > getSegment(i).getRangeEnd()) i++;
      return getSegment(i).getColor(pos);
   }
}
