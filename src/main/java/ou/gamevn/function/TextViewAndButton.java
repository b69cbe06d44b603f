/*
 * Groups a Button and a TextView with an isconnect flag that starts false.
 */
package ou.gamevn.function;

import android.widget.Button;
import android.widget.TextView;

public class TextViewAndButton{
public Button button;
public TextView textview;
public Boolean isconnect= false;
}
