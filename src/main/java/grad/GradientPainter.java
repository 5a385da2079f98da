package grad;

import java.awt.AWTEventMulticaster;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

/**
   Paints the gradient of the painter it is slaved to over
   a rectangle, in one of four modes: 0 Linear, 1 Conical,
   2 Radial, 3 Square.
*/
public class GradientPainter {
   protected LinearGradientPainter master;
   protected int angle;
   protected Point center;
   protected ActionListener listeners;

   /**
      Takes the colors from the given gradient, and tells
      this painter's listeners whenever it changes.
   */
   public void slaveTo(LinearGradientPainter m) {
      master = m;
      master.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            gradientsChanged();
         }
      });
      gradientsChanged();
   }

   public LinearGradientPainter getMaster() { return master; }

   /** The angle in degrees, positive turns counterclockwise. */
   public void setDefaultAngle(int degrees) {
      angle = degrees;
      gradientsChanged();
   }

   public int getDefaultAngle() { return angle; }

   /**
      The center in the pixels of the painted component; while
      it is null, the middle of the painted rectangle serves.
   */
   public void setDefaultCenter(Point p) {
      center = p;
      gradientsChanged();
   }

   public Point getDefaultCenter() { return center; }

   public void addActionListener(ActionListener l) {
      listeners = AWTEventMulticaster.add(listeners,l);
   }

   /** Tells the listeners that the gradient has changed. */
   public void gradientsChanged() {
      if (listeners != null) {
         listeners.actionPerformed(new ActionEvent(this,ActionEvent.ACTION_PERFORMED,"changed"));
      }
   }

   /**
      Paints the rectangle x,y,w,h of g in the given mode.
   */
   public void paint(Graphics g, int x, int y, int w, int h, int mode) {
      if (w <= 0 || h <= 0) return;
      double cx = (center == null) ? x + w/2.0 : center.x;
      double cy = (center == null) ? y + h/2.0 : center.y;
      double a = Math.toRadians(angle);
      double dx = Math.cos(a), dy = -Math.sin(a);
      // the range of each measure over the corners of the rectangle
      double lo = Double.MAX_VALUE, hi = -Double.MAX_VALUE;
      for (int i = 0; i < 4; i++) {
         double v = measure(x + (i%2)*w - cx, y + (i/2)*h - cy, dx, dy, mode);
         lo = Math.min(lo,v); hi = Math.max(hi,v);
      }
      // Radial and Square count from the center; Conical needs no scaling
      if (mode != 0) lo = 0;
      BufferedImage img = new BufferedImage(w,h,BufferedImage.TYPE_INT_RGB);
      for (int j = 0; j < h; j++) {
         for (int i = 0; i < w; i++) {
            double v = measure(x + i + 0.5 - cx, y + j + 0.5 - cy, dx, dy, mode);
            if (mode != 1) v = (hi > lo) ? (v - lo) / (hi - lo) : 0;
            img.setRGB(i,j,master.getColor((float)v).getRGB());
         }
      }
      g.drawImage(img,x,y,null);
   }

   /**
      The unscaled position of the offset px,py from the center,
      with dx,dy the direction of the angle.
   */
   double measure(double px, double py, double dx, double dy, int mode) {
      double u = px*dx + py*dy;
      double v = py*dx - px*dy;
      switch (mode) {
      case 1:
         double t = Math.atan2(-v,u) / (2*Math.PI);
         return (t < 0) ? t + 1 : t;
      case 2:
         return Math.sqrt(px*px + py*py);
      case 3:
         return Math.max(Math.abs(u),Math.abs(v));
      default:
         return u;
      }
   }
}
