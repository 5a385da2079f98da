package grad;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
   A Canvas that shows a GradientPainter in one of its modes,
   inside a margin of the given width and color.
*/
public class GradientCanvas extends Canvas {
   protected GradientPainter painter;
   protected int mode;
   protected int margin;
   protected Color marginColor;

   public GradientCanvas(GradientPainter p) {
      painter = p;
      painter.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            repaint();
         }
      });
   }

   public void setMode(int m) {
      mode = m;
      repaint();
   }

   public void setMargins(int width, Color c) {
      margin = width;
      marginColor = c;
      repaint();
   }

   public void paint(Graphics g) {
      Dimension d = getSize();
      g.setColor(marginColor);
      for (int i = 0; i < margin; i++) {
         g.drawRect(i,i,d.width-1-2*i,d.height-1-2*i);
      }
      painter.paint(g,margin,margin,d.width-2*margin,d.height-2*margin,mode);
   }
}
