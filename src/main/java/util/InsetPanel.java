/*
 * An AWT panel whose getInsets returns a settable field, so the margin that layout managers leave
 * around its children can be set per instance.
 */
package util;

import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Panel;

public class InsetPanel extends Panel
{
  Insets ins = new Insets ( 1 , 1 , 1 , 1 );

  public InsetPanel ( LayoutManager layout )
  {
    super ( layout );
  }

  public void setInsetAmount ( int amount )
  {
    ins = new Insets ( amount , amount , amount , amount );
  }

  public void setInsets ( Insets ins )
  {
    this.ins = ins;
  }

  /**
   * Returns the stored object itself, so changing its fields changes this panel's margins.
   */
  public Insets getInsets ()
  {
    return ins;
  }
}
