/*
 * Holds one app-wide list of MoreAppModel entries in a static field.
 */
package dwi.materialtools.mynameringtonemaker;

import java.util.ArrayList;

public class Constant {

	public static ArrayList<MoreAppModel> MOREAPPLIST = new ArrayList<MoreAppModel>();

}
