import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import grad.GradientCanvas;
import grad.GradientPainter;
import grad.GradientSegment;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.ItemSelectable;
import java.awt.Scrollbar;
import java.awt.TextArea;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import javax.tools.ToolProvider;

import org.junit.Before;
import org.junit.Test;
import util.GradientCodeDialog;

/** Drives the designer through its own handlers, as its buttons, fields and canvases do. */
public class JGradientDesignerTest {
   JGradientDesigner d;

   @Before
   public void startDesigner() {
      d = new JGradientDesigner();
      d.init();
      d.start();
   }

   void press(Component c) {
      d.actionPerformed(new ActionEvent(c,ActionEvent.ACTION_PERFORMED,""));
   }

   void itemChanged(Component c) {
      d.itemStateChanged(new ItemEvent((ItemSelectable)c,ItemEvent.ITEM_STATE_CHANGED,c,ItemEvent.SELECTED));
   }

   static int[] paint(GradientCanvas c) {
      BufferedImage img = new BufferedImage(c.getWidth(),c.getHeight(),BufferedImage.TYPE_INT_RGB);
      Graphics g = img.getGraphics();
      c.paint(g);
      g.dispose();
      return img.getRGB(0,0,c.getWidth(),c.getHeight(),null,0,c.getWidth());
   }

   /** The RGB that the canvas paints at x,y. */
   static int pixel(GradientCanvas c, int x, int y) {
      return paint(c)[y*c.getWidth() + x] & 0xffffff;
   }

   static void assertRange(GradientSegment s, double start, double end) {
      assertEquals(start,s.getRangeStart(),1e-4);
      assertEquals(end,s.getRangeEnd(),1e-4);
   }

   @Test
   public void startSelectsTheOneBlackToBlueSegment() {
      assertEquals(0,d.list.getSelectedIndex());
      assertEquals("Current Segment: 1",d.segmentCaption.getText());
      assertEquals("0.000",d.fromValue.getText());
      assertEquals("1.000",d.toValue.getText());
      assertFalse(d.fromValue.isEnabled());
      assertFalse(d.toValue.isEnabled());
      assertFalse(d.delete.isEnabled());
      assertEquals(0,pixel(d.design,0,20),2);
      assertEquals(0xff,pixel(d.design,399,20),2);
   }

   @Test
   public void aClickOnTheStripSelectsTheSegmentUnderIt() {
      press(d.split);
      d.segmentCanvas.mouseReleased(new MouseEvent(d.design,MouseEvent.MOUSE_RELEASED,0,0,300,20,1,false));
      assertEquals(1,d.list.getSelectedIndex());
      assertEquals("Current Segment: 2",d.segmentCaption.getText());
      assertSame(d.grad.getSegment(1),d.currentSegment);
   }

   @Test
   public void selectingALineUpdatesTheEditor() {
      press(d.split);
      press(d.split);
      d.list.forceSelection(1);
      assertEquals("Current Segment: 2",d.segmentCaption.getText());
      assertEquals("0.250",d.fromValue.getText());
      assertTrue(d.up.isEnabled());
      assertTrue(d.down.isEnabled());
      assertTrue(d.delete.isEnabled());
   }

   @Test
   public void aCommaLocaleShowsTheSameBoundaries() {
      Locale old = Locale.getDefault();
      Locale.setDefault(Locale.GERMANY);
      try {
         startDesigner();
      } finally {
         Locale.setDefault(old);
      }
      press(d.split);
      d.list.forceSelection(1);
      assertEquals("0.500",d.fromValue.getText());
      assertEquals(Color.black,d.fromValue.getForeground());
      assertEquals(0.5,d.fromValue.getValue(),1e-9);
   }

   @Test
   public void splitMakesTwoHalvesMeetingAtTheMiddleColor() {
      press(d.split);
      assertEquals(2,d.grad.countSegments());
      assertRange(d.grad.getSegment(0),0,0.5);
      assertRange(d.grad.getSegment(1),0.5,1);
      assertEquals(new Color(0,0,128),d.grad.getSegment(0).getColor2());
      assertEquals(new Color(0,0,128),d.grad.getSegment(1).getColor1());
      assertEquals(Color.blue,d.grad.getSegment(1).getColor2());
      assertEquals(2,d.list.getItemCount());
      assertEquals(0,d.list.getSelectedIndex());
   }

   @Test
   public void flipSwapsTheColorsAndThePreviewFollows() {
      assertEquals(0,pixel(d.preview,2,60),2);
      final int[] heard = { 0 };
      d.pgrad.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) { heard[0]++; }
      });
      press(d.flip);
      assertEquals(1,heard[0]);
      assertEquals(Color.blue,d.grad.getSegment(0).getColor1());
      assertEquals(Color.black,d.grad.getSegment(0).getColor2());
      assertEquals(0xff,pixel(d.preview,2,60),2);
      assertEquals(0xff,pixel(d.design,0,20),2);
   }

   @Test
   public void upAndDownMoveTheSegmentAndTheSelectionFollows() {
      press(d.split);
      press(d.split);
      GradientSegment wide = d.grad.getSegment(2);
      d.list.forceSelection(2);
      press(d.up);
      assertSame(wide,d.grad.getSegment(1));
      assertRange(d.grad.getSegment(0),0,0.25);
      assertRange(wide,0.25,0.75);
      assertRange(d.grad.getSegment(2),0.75,1);
      assertEquals(1,d.list.getSelectedIndex());
      press(d.down);
      assertSame(wide,d.grad.getSegment(2));
      assertRange(wide,0.5,1);
      assertEquals(2,d.list.getSelectedIndex());
      // no neighbour to change places with
      assertFalse(d.grad.swapAt(0));
      assertFalse(d.grad.swapAt(3));
      assertSame(wide,d.grad.getSegment(2));
   }

   @Test
   public void deleteLetsTheNeighbourTakeTheRange() {
      press(d.split);
      press(d.split);
      d.list.forceSelection(1);
      press(d.delete);
      assertEquals(2,d.grad.countSegments());
      assertRange(d.grad.getSegment(0),0,0.5);
      assertEquals(0,d.list.getSelectedIndex());
      press(d.delete);
      assertEquals(1,d.grad.countSegments());
      assertRange(d.grad.getSegment(0),0,1);
      assertEquals(Color.blue,d.grad.getSegment(0).getColor2());
      assertFalse(d.delete.isEnabled());
   }

   @Test
   public void theStartFieldMovesTheSharedBoundaryAndClampsOnLeaving() {
      press(d.split);
      d.list.forceSelection(1);
      d.fromValue.setText("0.3");
      d.fromValue.textValueChanged(null);
      press(d.fromValue);
      assertRange(d.grad.getSegment(0),0,0.3);
      assertRange(d.grad.getSegment(1),0.3,1);
      d.fromValue.setText("2");
      d.fromValue.textValueChanged(null);
      assertEquals(Color.red,d.fromValue.getForeground());
      d.fromValue.focusLost(new FocusEvent(d.fromValue,FocusEvent.FOCUS_LOST));
      assertEquals(Color.black,d.fromValue.getForeground());
      assertRange(d.grad.getSegment(0),0,1 - JGradientDesigner.FUDGE);
      assertRange(d.grad.getSegment(1),1 - JGradientDesigner.FUDGE,1);
   }

   static void collect(Container c, Class type, List found) {
      for (Component k : c.getComponents()) {
         if (type.isInstance(k)) found.add(k);
         if (k instanceof Container) collect((Container)k,type,found);
      }
   }

   @Test
   public void okOfAColorPickerSetsThatColor() {
      Container[] pickers = { d.fromColorPicker, d.toColorPicker };
      Component[] oks = { d.fromColorPickerOk, d.toColorPickerOk };
      Color picked = new Color(200,100,50);
      for (int i = 0; i < 2; i++) {
         List bars = new ArrayList();
         collect(pickers[i],Scrollbar.class,bars);
         ((Scrollbar)bars.get(0)).setValue(200);
         ((Scrollbar)bars.get(1)).setValue(100);
         ((Scrollbar)bars.get(2)).setValue(50);
         oks[i].dispatchEvent(new ActionEvent(oks[i],ActionEvent.ACTION_PERFORMED,"OK"));
      }
      assertEquals(picked,d.grad.getSegment(0).getColor1());
      assertEquals(picked,d.grad.getSegment(0).getColor2());
      assertEquals(picked,d.fromColor.getBackground());
      assertEquals(picked,d.toColor.getBackground());
   }

   @Test
   public void useHSBBlendsThroughTheHues() {
      assertEquals(0,new Color(pixel(d.design,200,20)).getGreen());
      d.useHSB.setState(true);
      itemChanged(d.useHSB);
      assertTrue(d.grad.getSegment(0).getUseHSB());
      // halfway from black (hue 0) to blue (hue 2/3) in HSB is a dark green
      Color mid = new Color(pixel(d.design,200,20));
      assertTrue(mid.getGreen() > mid.getBlue() + 40);
   }

   @Test
   public void eachModePaintsItsOwnShape() {
      // blue at (20,20) and (60,20) of the 120 by 120 preview, center (60,60), for black to blue
      int[][] expected = { { 41, 129 }, { 96, 64 }, { 174, 123 }, { 174, 174 } };
      for (int m = 0; m < 4; m++) {
         d.mode.select(m);
         itemChanged(d.mode);
         assertEquals("mode " + m,expected[m][0],pixel(d.preview,20,20),3);
         assertEquals("mode " + m,expected[m][1],pixel(d.preview,60,20),3);
      }
   }

   @Test
   public void theAngleTurnsThePreview() {
      d.angle.setText("90");
      d.angle.textValueChanged(null);
      press(d.angle);
      // counterclockwise: from the bottom up
      assertEquals(0,pixel(d.preview,60,117),2);
      assertEquals(255,pixel(d.preview,60,2),2);
   }

   @Test
   public void aClickOnThePreviewMovesItsCenter() {
      d.mode.select(2);
      itemChanged(d.mode);
      d.mouseReleased(new MouseEvent(d.preview,MouseEvent.MOUSE_RELEASED,0,0,30,40,1,false));
      assertEquals("30,40",d.center.getText());
      assertEquals(0,pixel(d.preview,30,40),2);
      assertNotEquals(0,pixel(d.preview,60,60));
   }

   @Test
   public void theCodeCompilesToTheSameGradient() throws Exception {
      press(d.split);
      d.list.forceSelection(1);
      d.useHSB.setState(true);
      itemChanged(d.useHSB);
      d.angle.setText("30");
      d.angle.textValueChanged(null);
      press(d.angle);
      d.mouseReleased(new MouseEvent(d.preview,MouseEvent.MOUSE_RELEASED,0,0,30,40,1,false));
      press(d.gencode);
      List areas = new ArrayList();
      for (Window w : Window.getWindows()) {
         if (w instanceof GradientCodeDialog && w.isDisplayable()) {
            collect(w,TextArea.class,areas);
            w.dispose();
         }
      }
      assertEquals(1,areas.size());
      File dir = Files.createTempDirectory("code").toFile();
      File src = new File(dir,"MyGradient.java");
      FileWriter out = new FileWriter(src);
      out.write(((TextArea)areas.get(0)).getText());
      out.close();
      String classes = new File(GradientPainter.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
      assertEquals(0,ToolProvider.getSystemJavaCompiler().run(null,null,null,"-cp",classes,src.getPath()));
      URLClassLoader loader = new URLClassLoader(new URL[] { dir.toURI().toURL() },getClass().getClassLoader());
      GradientPainter copy = (GradientPainter)loader.loadClass("MyGradient").getMethod("create").invoke(null);
      GradientCanvas canvas = new GradientCanvas(copy);
      canvas.setSize(120,120);
      canvas.setMargins(2,Color.black);
      for (int m = 0; m < 4; m++) {
         d.preview.setMode(m);
         canvas.setMode(m);
         assertArrayEquals(paint(d.preview),paint(canvas));
      }
   }
}
