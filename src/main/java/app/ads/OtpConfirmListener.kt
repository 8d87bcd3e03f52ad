/*
 * Handles the confirm button of an OTP dialog. It reads the code from the text field and stores it
 * in a shared reference. It then starts a TransferSession on the owning activity, whose listener
 * gives that code back to the session through getAddress. The listener shows a progress dialog in
 * onCancelled and sends later onProgress values to its bar. On finish it announces the download,
 * sends a media scan broadcast and restarts the activity. The progressBar local is captured by the
 * listener, so progress only reaches the screen once onCancelled has built the dialog.
 */
package app.ads

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import com.ixnotra.smarttoolsapp.Filetransfer.TransferFile
import com.ixnotra.smarttoolsapp.R

import app.jaldevel.TransferSession

import kotlin.jvm.internal.Ref

import java.io.File

/**
 * prompt gives access to the owning activity, otpField is read on each click, and result is the
 * holder that getAddress reads later.
 */
class OtpConfirmListener(
    val prompt: TransferFile.ReceiveHandler.OtpPrompt,
    val otpField: EditText, val result: Ref.ObjectRef<String>
) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        // With fewer than 4 characters, only a warning is shown and no session is started.
        if (otpField.text.toString().length >= 4) {
            // The value stays in the shared holder after this click returns, so the session can
            // still read it whenever it asks for the address.
            result.element = otpField.text.toString()
        } else {
            Toast.makeText(prompt.owner.activity, "Please check you OTP", Toast.LENGTH_SHORT)
                .show()
            return
        }
        // Stays null until onCancelled builds the dialog, and onProgress checks for null, so
        // progress reported before that is dropped.
        var progressBar: ProgressBar? = null
        // Stored on the activity so the dialog's cancel view below can reach the same session to
        // close its streams.
        prompt.owner.activity.session = TransferSession(prompt.owner.activity, null,
            object : TransferSession.ConnectionListener {
                override fun onFinished() {
                    Toast.makeText(prompt.owner.activity, "Files received in 'Downloads' folder",
                        Toast.LENGTH_SHORT).show()

                    // Scan Gallery for New Images
                    val fileTemp = File("xyz.png")
                    prompt.owner.activity.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).apply {
                        data = Uri.fromFile(fileTemp)
                    })

                    // Finishing and then starting the activity's own intent restarts it with its
                    // original extras.
                    prompt.owner.activity.finish()
                    prompt.owner.activity
                        .startActivity(prompt.owner.activity.intent)
                }

                override fun onCancelled() {
                    // Shows the receive progress dialog
                    val dialog = Dialog(prompt.owner.activity)
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog.setContentView(R.layout.progress_dialog)
                    progressBar = dialog.findViewById<ProgressBar>(R.id.progressBar)
                    dialog.findViewById<TextView>(R.id.title).text = "Receiving files..."
                    dialog.findViewById<TextView>(R.id.cancel).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            if (prompt.owner.activity.session != null) {
                                prompt.owner.activity.session?.closeStreams()
                            }
                            prompt.owner.activity.finish()
                        }
                    })
                    // Neither back nor an outside tap closes the dialog, so leaving it goes
                    // through the cancel view, which closes the streams and finishes the activity.
                    dialog.setCancelable(false)
                    dialog.setCanceledOnTouchOutside(false)
                    dialog.show()
                    // Called after show() so the full-width, wrap-height layout applies to the
                    // window that is already shown.
                    dialog.window?.setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }

                override fun onError() {
                    Toast.makeText(
                        prompt.owner.activity,
                        "Cannot continue without file writing permission access",
                        Toast.LENGTH_SHORT
                    ).show()
                }

                // The session gets the OTP from here, a code of at least 4 characters.
                override fun getAddress(): String {
                    return result.element
                }

                override fun onProgress(progress: Int) {
                    // The value goes into the bar unchanged, so it is measured against the max of
                    // the ProgressBar in the layout.
                    if (progressBar != null) progressBar!!.progress = progress
                }
            })
    }
}
