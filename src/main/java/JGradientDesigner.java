/*
 * Builds an AWT applet, also runnable in its own window, for designing a multisegment linear
 * gradient. The top strip paints the edited gradient with a segment marker bar under it. The
 * middle list, buttons, fields and color pickers edit one selected segment. The bottom canvas
 * previews a second painter slaved to the edited one, in a chosen mode, angle and center.
 * Selecting a list entry calls setCurrentSegment, which stores the current segment and index and
 * refreshes every control. actionPerformed edits grad at that index and then either re-selects
 * through list.forceSelection or calls gradientsChanged.
 */
import grad.GradientCanvas;
import grad.GradientPainter;
import grad.GradientSegment;
import grad.LinearGradientPainter;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import util.ColorPicker;
import util.GradientCodeDialog;
import util.GradientPainterSegmentCanvas;
import util.GradientPainterSegmentList;
import util.InsetPanel;
import util.ValidatingNumericField;

/**
   This is a demo tool for the Java package
   grad, a library of gradient fill utilities for Java.
   It allows an interactive design of multisegment gradients.
*/
public class JGradientDesigner extends Applet
        implements ActionListener, ItemListener, MouseListener {
   /**
    * Minimum gap kept between neighbouring boundaries when field bounds are set: a segment
    * spanning 0.2 to 0.5 gets a start-field maximum of 0.495 and an end-field minimum of 0.205.
    */
   public final static double FUDGE   = 0.005;
   public final static String VERSION = "Version 1.0 (12/31/00)";
   public final static String AUTHOR  = "by Pat Example";

   protected InsetPanel top;
   protected Label mainCaption;
   protected Label versionCaption;
   protected GradientCanvas design;
   protected GradientPainterSegmentCanvas segmentCanvas;
   protected InsetPanel middle;
   protected Panel middleLeft;
   protected Panel middleRight;
   protected Label listCaption;
   protected GradientPainterSegmentList list;
   protected Panel listops;
   protected Button up;
   protected Button down;
   protected Button split;
   protected Button flip;
   protected Button delete;
   protected Label segmentCaption;
   protected Panel fromPanel;
   protected Label fromCaption;
   protected ValidatingNumericField fromValue;
   protected Button fromColor;
   protected Panel toPanel;
   protected Label toCaption;
   protected ValidatingNumericField toValue;
   protected Button toColor;
   protected Checkbox useHSB;
   protected InsetPanel bottom;
   protected Panel previewPanel;
   protected Label previewCaption;
   protected Label modeCaption;
   protected Choice mode;
   protected Label angleCaption;
   protected ValidatingNumericField angle;
   protected Label centerCaption;
   protected TextField center;
   protected Button gencode;
   protected GradientCanvas preview;

   protected ColorPicker fromColorPicker;
   protected Component fromColorPickerOk;
   protected ColorPicker toColorPicker;
   protected Component toColorPickerOk;

   /**
    * grad is the gradient being edited, shown by the design strip, the segment bar and the list.
    * pgrad is slaved to it and drawn by the preview and the code dialog, carrying the preview
    * angle and center.
    */
   LinearGradientPainter grad;
   GradientPainter pgrad;
   /**
    * Written only by setCurrentSegment. The index is -1 and the segment null when the list has no
    * selection, so the handlers that use the segment check it first.
    */
   GradientSegment currentSegment;
   int currentSegmentIndex;

   /**
    * Static so the anonymous window listener in main can reach the frame.
    */
   static Frame myframe;

   public void init() {
      // create the model gradient
      grad = new LinearGradientPainter(Color.black,Color.blue);
      pgrad = new GradientPainter();
      // From here on the preview paints pgrad while the editing widgets act on grad directly.
      pgrad.slaveTo(grad);
      // set up the UI
      setLayout(new BorderLayout(4,4));
      top = new InsetPanel(new BorderLayout(2,2)); top.setInsetAmount(3);
      Panel tmptop = new Panel(new BorderLayout());
      mainCaption = new Label("Java Gradient Designer");
      mainCaption.setFont(new Font("SansSerif",Font.BOLD,14));
      mainCaption.setAlignment(Label.LEFT);
      versionCaption = new Label(VERSION + ", " + AUTHOR);
      versionCaption.setFont(new Font("SansSerif",Font.PLAIN,8));
      versionCaption.setAlignment(Label.RIGHT);
      tmptop.add(mainCaption,BorderLayout.WEST);
      tmptop.add(versionCaption,BorderLayout.EAST);
      top.add(tmptop,BorderLayout.NORTH);
      design = new GradientCanvas(grad);
      // The design strip always uses mode 0 and has no margin; only the preview's mode follows the
      // Mode choice.
      design.setMode(0);
      design.setMargins(0,Color.black);
      design.setSize(new Dimension(400,48));
      top.add(design,BorderLayout.CENTER);
      segmentCanvas = new GradientPainterSegmentCanvas(grad,null);
      segmentCanvas.setSize(new Dimension(400,13));
      // Mouse clicks on the design strip are also delivered to segmentCanvas.
      design.addMouseListener(segmentCanvas);
      top.add(segmentCanvas,BorderLayout.SOUTH);
      add(top,BorderLayout.NORTH);
      middle = new InsetPanel(new BorderLayout(3,3)); middle.setInsetAmount(3);
      middleLeft = new Panel(new BorderLayout(2,2));
      middleRight = new Panel(new GridLayout(4,1));
      listCaption = new Label("Gradient Segments");
      middleLeft.add(listCaption,BorderLayout.NORTH);
      list = new GradientPainterSegmentList(5,grad);
      // The editor starts with the first segment selected, so the list and segmentCanvas agree
      // from the beginning.
      list.select(0); segmentCanvas.setSelected(0); segmentCanvas.setCompanion(list);
      list.addItemListener(this);
      middleLeft.add(list,BorderLayout.CENTER);
      listops = new Panel();
      up = new Button("Up"); listops.add(up); up.addActionListener(this);
      down = new Button("Down"); listops.add(down);
      down.addActionListener(this);
      split = new Button("Split"); listops.add(split);
      split.addActionListener(this);
      flip = new Button("Flip"); listops.add(flip);
      flip.addActionListener(this);
      delete = new Button("Del"); listops.add(delete);
      delete.addActionListener(this);
      middleLeft.add(listops,BorderLayout.SOUTH);
      middle.add(middleLeft,BorderLayout.CENTER);
      segmentCaption = new Label("Current Segment: (none)");
      middleRight.add(segmentCaption);
      fromPanel = new Panel(new GridLayout(1,3,6,1));
      fromCaption = new Label("Start: "); fromCaption.setAlignment(Label.RIGHT);
      // These bounds are only starting values; setCurrentSegment narrows them to the selected
      // segment's neighbours. Both fields stay disabled until a segment is selected.
      fromValue = new ValidatingNumericField(5,0.0,0.99);
      fromValue.addActionListener(this);
      fromColor = new Button("Color"); fromColor.addActionListener(this);
      fromValue.setEnabled(false); fromColor.setEnabled(false);
      fromPanel.add(fromCaption); fromPanel.add(fromValue);
      fromPanel.add(fromColor);
      middleRight.add(fromPanel);
      toPanel = new Panel(new GridLayout(1,3,6,1));
      toCaption = new Label("End:"); toCaption.setAlignment(Label.RIGHT);
      toValue = new ValidatingNumericField(5,0.01,1.0);
      toValue.addActionListener(this);
      toColor = new Button("Color"); toColor.addActionListener(this);
      toValue.setEnabled(false); toColor.setEnabled(false);
      toPanel.add(toCaption); toPanel.add(toValue); toPanel.add(toColor);
      middleRight.add(toPanel);
      useHSB = new Checkbox("Use HSB computation"); useHSB.setEnabled(false);
      useHSB.addItemListener(this);
      Panel tmp = new Panel(new BorderLayout());
      tmp.add(useHSB,BorderLayout.EAST);
      tmp.add(new Label(" "),BorderLayout.CENTER);
      middleRight.add(tmp);
      tmp = new Panel(new BorderLayout());
      tmp.add(middleRight,BorderLayout.NORTH);
      tmp.add(new Label(" "),BorderLayout.CENTER);
      middle.add(tmp,BorderLayout.EAST);
      add(middle,BorderLayout.CENTER);
      bottom = new InsetPanel(new BorderLayout(4,4)); bottom.setInsetAmount(3);
      Panel bleft = new Panel(new BorderLayout(6,6));
      previewPanel = new Panel(new GridLayout(3,3,5,5));
      previewCaption = new Label("Preview");
      previewCaption.setAlignment(Label.LEFT);
      modeCaption = new Label("Mode:");
      modeCaption.setAlignment(Label.RIGHT);
      mode = new Choice();
      mode.add("Linear"); mode.add("Conical"); mode.add("Radial");
      mode.add("Square");
      mode.addItemListener(this);
      angleCaption = new Label("Angle:");
      angleCaption.setAlignment(Label.RIGHT);
      // Angle entries are limited to -360 to 360 and rounded to an int when applied.
      angle = new ValidatingNumericField(7,-360.0,360.0);
      angle.addActionListener(this);
      centerCaption = new Label("Center:");
      centerCaption.setAlignment(Label.RIGHT);
      center = new TextField(7);
      // Read-only: its text is written by mouseReleased when the preview is clicked.
      center.setEditable(false);
      Label blank = new Label(" ");
      gencode = new Button("Code.."); gencode.addActionListener(this);
      // The nine adds fill the 3x3 grid row by row: Preview, Mode: and the choice; a blank, Angle:
      // and its field; the Code button, Center: and its field.
      previewPanel.add(previewCaption);
      previewPanel.add(modeCaption);
      previewPanel.add(mode);
      previewPanel.add(blank);
      previewPanel.add(angleCaption);
      previewPanel.add(angle);
      previewPanel.add(gencode);
      previewPanel.add(centerCaption);
      previewPanel.add(center);
      bleft.add(previewPanel,BorderLayout.NORTH);
      bleft.add(new Label(" "),BorderLayout.CENTER);
      bottom.add(bleft,BorderLayout.WEST);
      preview = new GradientCanvas(pgrad);
      preview.setSize(new Dimension(120,120));
      preview.setBackground(Color.gray);
      preview.setMargins(2,Color.black);
      preview.setMode(0);
      preview.addMouseListener(this);
      bottom.add(preview,BorderLayout.CENTER);
      add(bottom,BorderLayout.SOUTH);
      // create the two popup color choosers
      fromColorPicker = new ColorPicker("Gradient Segment Start Color",fromColor);
      // The returned OK component is kept so actionPerformed can tell which picker's OK was
      // pressed by comparing the event source.
      fromColorPickerOk = fromColorPicker.addOkActionListener(this);
      toColorPicker = new ColorPicker("Gradient Segment End Color",toColor);
      toColorPickerOk = toColorPicker.addOkActionListener(this);
      // fixed screen positions for the color choosers
      fromColorPicker.setLocation(280,190);
      toColorPicker.setLocation(290,390);
   }

   public void start() {
      // A negative index means nothing is selected; the first segment is forced instead, so the
      // controls start out bound to a segment.
      int x = list.getSelectedIndex(); if (x < 0) x = 0;
      list.forceSelection(x);
   }

   /**
      Sets the current segment and its index in the current
      gradient.  If the given segment is NULL, the UI is 
      changed to show that there is no valid selection.
      Otherwise, the UI is updated to the segment.
   */
   public void setCurrentSegment(GradientSegment seg, int x) {
      currentSegment = seg;
      currentSegmentIndex = x;
      // With no segment, every segment control is disabled and the caption reads (none), so no
      // handler acts on a stale index.
      if (seg == null) {
         up.setEnabled(false);
         down.setEnabled(false);
         flip.setEnabled(false);
         split.setEnabled(false);
         delete.setEnabled(false);
         fromColor.setEnabled(false);
         fromValue.setEnabled(false);
         toColor.setEnabled(false);
         toValue.setEnabled(false);
         useHSB.setEnabled(false);
         segmentCaption.setText("Current Segment: (none)");
      } else {
         // Up is enabled only when the segment is not the first, Down only when it is not the
         // last. Delete is enabled only when more than one segment would remain.
         up.setEnabled(x > 0);
         down.setEnabled(x < (grad.countSegments()-1));
         flip.setEnabled(true);
         split.setEnabled(true);
         delete.setEnabled((grad.countSegments() > 1));
         fromColor.setEnabled(true);
         fromColor.setBackground(seg.getColor1());
         fromColorPicker.resync();
         fromValue.setEnabled(true);
         fromValue.setValue(seg.getRangeStart());
         // The start boundary may not move back past the previous segment's start plus FUDGE. The
         // first segment's start stays at 0 and its field is disabled. With segments [0,0.3],
         // [0.3,0.7] and [0.7,1], selecting index 1 gives start bounds 0.005 to 0.695 and end
         // bounds 0.305 to 0.995.
         if (x > 0) {
            fromValue.setMin(grad.getSegment(x-1).getRangeStart()+FUDGE);
            fromValue.setEnabled(true);
         } else {
            fromValue.setMin(0.0);
            fromValue.setEnabled(false);
         }
         fromValue.setMax(seg.getRangeEnd()-FUDGE);
         toColor.setEnabled(true);
         toColor.setBackground(seg.getColor2());
         toColorPicker.resync();
         toValue.setEnabled(true);
         toValue.setValue(seg.getRangeEnd());
         toValue.setMin(seg.getRangeStart()+FUDGE);
         // Only the last segment's end is pinned: its maximum is 1.0 and its field is disabled.
         if (x < (grad.countSegments()-1)) {
            toValue.setMax(grad.getSegment(x+1).getRangeEnd()-FUDGE);
            toValue.setEnabled(true);
         } else {
            toValue.setMax(1.0);
            toValue.setEnabled(false);
         }
         useHSB.setEnabled(true);
         useHSB.setState(seg.getUseHSB());
         // The caption counts from 1 while x counts from 0.
         segmentCaption.setText("Current Segment: "+(x+1));
      }
   }

   /** Implements ActionListener */
   public void actionPerformed(ActionEvent e) {
      // Every registered source is an AWT component, and the branches below dispatch by object
      // identity.
      Component w = (Component)e.getSource();
      if (w == up) {
         int x = currentSegmentIndex;
         // Up passes the current index to swapAt and, on success, selects x-1. Down passes the
         // index plus one and selects that index. Either way the selection follows the moved
         // segment.
         if (grad.swapAt(x)) {
            x--;
            list.forceSelection(x);
         }
      } else if (w == down) {
         int x = currentSegmentIndex + 1;
         if (grad.swapAt(x)) {
            list.forceSelection(x);
         }
      } else if (w == split) {
         int x = currentSegmentIndex;
         // After a split or flip the same index is forced again, so the fields and colors show the
         // changed segment.
         grad.splitSegment(x);
         list.forceSelection(x);
      } else if (w == flip) {
         int x = currentSegmentIndex;
         grad.flipSegment(x);
         list.forceSelection(x);
      } else if (w == delete) {
         int x = currentSegmentIndex;
         // The last remaining segment is never deleted; the button is also disabled in that case.
         if (grad.countSegments() > 1) {
            GradientSegment deleted = grad.removeSegment(x);
            // must adjust the neighbors, too
            if (x == 0) {
               GradientSegment next = grad.getSegment(x);
               next.setRange(0.0F,next.getRangeEnd());
            } else {
               // previous segment grows to fill void
               GradientSegment prev = grad.getSegment(x-1);
               prev.setRange(prev.getRangeStart(),deleted.getRangeEnd());
            }
            // Segments were changed in place, so this call follows every range, color or HSB edit
            // below. The selection then moves to the previous segment, or stays at 0.
            grad.gradientsChanged();
            if (x > 0) x--;
            list.forceSelection(x);
         } // if-segment-count-gt-1
      } else if (w == fromValue) {
         // Only a segment after the first moves its start boundary. The same value becomes the
         // previous segment's end, so the two still meet. The field's bounds keep both segments at
         // least FUDGE wide.
         float newval = (float)fromValue.getValue();
         int x = currentSegmentIndex;
         if (x > 0) { // adjust the previous one, too
            System.out.println("Got "+newval+" from start value field.");
            currentSegment.setRange(newval,currentSegment.getRangeEnd());
            GradientSegment prev = grad.getSegment(x-1);
            prev.setRange(prev.getRangeStart(),newval);
            grad.gradientsChanged();
         }
      } else if (w == fromColor) {
         fromColorPicker.show();
      } else if (w == toValue) {
         // Mirrors the start field: the new end is also the next segment's start. Nothing changes
         // for the last segment, whose end stays at 1.0.
         float newval = (float)toValue.getValue();
         int x = currentSegmentIndex;
         if (x < (grad.countSegments()-1)) { // adjust the next one, too
            System.out.println("Got "+newval+" from end value field.");
            currentSegment.setRange(currentSegment.getRangeStart(),newval);
            GradientSegment next = grad.getSegment(x+1);
            next.setRange(newval,next.getRangeEnd());
            grad.gradientsChanged();
         }
      } else if (w == toColor) {
         toColorPicker.show();
      } else if (w == angle) {
         double val = angle.getValue();
         // Rounded to the nearest int, so an entry of 44.6 sets an angle of 45.
         pgrad.setDefaultAngle((int)Math.round(val));
      } else if (w == gencode) {
         // The dialog is built from pgrad, so the generated code carries the preview's angle and
         // center as well as the segments.
         new GradientCodeDialog(pgrad);
      } else if (w == fromColorPickerOk) {
         // The picked color is applied only when a segment is selected; otherwise pressing OK
         // changes nothing.
         Color c = fromColorPicker.getColor();
         if (currentSegment != null) {
            currentSegment.setColor1(c);
            grad.gradientsChanged();
         }
      } else if (w == toColorPickerOk) {
         Color c = toColorPicker.getColor();
         if (currentSegment != null) {
            currentSegment.setColor2(c);
            grad.gradientsChanged();
         }
      }
   }

   /** Implements ItemListener */
   public void itemStateChanged(ItemEvent e) {
      Component w = (Component)e.getSource();
      if (w == mode) {
         // The choice index is passed straight to setMode: 0 Linear, 1 Conical, 2 Radial, 3
         // Square, in the order the items were added.
         preview.setMode(mode.getSelectedIndex());
      } else if (w == list) { // list selection
         // A negative index clears the current segment through the null branch of
         // setCurrentSegment.
         int x = list.getSelectedIndex();
         if (x < 0) {
            setCurrentSegment(null,x);
         } else {
            setCurrentSegment(grad.getSegment(x),x);
         }
         // Up and Down are set again here for the first and last positions. For the first, Down
         // depends on there being a second segment.
         if (x == 0) {
            up.setEnabled(false);
            down.setEnabled(grad.countSegments() > 1);
         } else if (x == (grad.countSegments()-1)) {
            up.setEnabled(true);
            down.setEnabled(false);
         }
      } else if ((w == useHSB) && (currentSegment != null)) {
         currentSegment.setUseHSB(useHSB.getState());
         grad.gradientsChanged();
      }
   }

   /** Implements empty MouseListener */
   public void mouseClicked(MouseEvent m) { }

   /** Implements empty MouseListener */
   public void mousePressed(MouseEvent m) { }

   /** Implements MouseListener */
   public void mouseReleased(MouseEvent m) {
      // Only releases on the preview are handled. The point is in the canvas's own coordinates, so
      // a release at (60,40) sets that default center and shows "60,40".
      Component w = (Component)m.getSource();
      if (w == preview) {
         Point p = m.getPoint();
         pgrad.setDefaultCenter(p);
         center.setText(p.x + "," + p.y);
      }
   }

   /** Implements empty MouseListener */
   public void mouseEntered(MouseEvent m) { }

   /** Implements empty MouseListener */
   public void mouseExited(MouseEvent m) { }

   /**
      Uses a Frame wrapper to turn the packaged applet into
      an application.
   */
   public static void main(String argv[]) {
      // Stands in for the browser's applet lifecycle: init builds the UI before the applet joins
      // the frame, and start runs before the frame is shown.
      myframe = new Frame("JGradientDesigner");
      Applet a = new JGradientDesigner();
      myframe.setLocation(20,20);
      a.init();
      myframe.add(a,BorderLayout.CENTER);
      myframe.setSize(new Dimension(440,380));
      myframe.addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent e) {
            // Closing the window hides and disposes the frame, then ends the whole JVM.
            myframe.setVisible(false); // make sure it goes away
            myframe.dispose();
            System.exit(0);
         }
      });
      a.start();
      myframe.show();
   }

}
