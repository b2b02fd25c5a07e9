/*
 * Barcode capture screen taken unchanged from the scanner library, under its own activity class.
 */
package qcl.com.cafeteria.ui.activity;

import com.journeyapps.barcodescanner.CaptureActivity;

public class CaptureActivityAnyOrientation extends CaptureActivity {

}
