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
 * Dialog click handler that stores the entered OTP in result and starts a receive session that
 * reads it through getAddress.
 */
class OtpConfirmListener(
    val transferFile: TransferFile.ReceiveHandler.OtpPrompt,
    val otpField: EditText, val result: Ref.ObjectRef<String>
) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, i: Int) {
        // With fewer than 4 characters, only a warning is shown and no session is started.
        if (otpField.text.toString().length >= 4) {
            result.element = otpField.text.toString()
        } else {
            Toast.makeText(transferFile.owner.activity, "Please check you OTP", Toast.LENGTH_SHORT)
                .show()
            return
        }
        // Stays null until onCancelled builds the dialog, so progress reported before that is
        // ignored.
        var progressBar: ProgressBar? = null
        transferFile.owner.activity.session = TransferSession(transferFile.owner.activity, null,
            object : TransferSession.ConnectionListener {
                override fun onFinished() {
                    Toast.makeText(transferFile.owner.activity, "Files received in 'Downloads' folder",
                        Toast.LENGTH_SHORT).show()

                    // Scan Gallery for New Images
                    val fileTemp = File("xyz.png")
                    val activity = transferFile.owner.activity
                    val activityResult = TransferFile.requestCode
                    activity.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).apply {
                        data = Uri.fromFile(fileTemp)
                    })

                    // Finishes and relaunches the activity with its own intent, so the screen
                    // comes back fresh after a transfer.
                    transferFile.owner.activity.finish()
                    transferFile.owner.activity
                        .startActivity(transferFile.owner.activity.intent)
                }

                // The back key and outside touches cannot dismiss this dialog. Only the cancel
                // text leaves it, closing the session streams and finishing the activity.
                override fun onCancelled() {
                    // Shows the receive progress dialog
                    val dialog = Dialog(transferFile.owner.activity)
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog.setContentView(R.layout.progress_dialog)
                    progressBar = dialog.findViewById<View>(R.id.progressBar) as ProgressBar
                    val title = dialog.findViewById<TextView>(R.id.title)
                    title.text = "Receiving files..."
                    val cancel =
                        dialog.findViewById<View>(R.id.cancel) as TextView
                    cancel.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            if (transferFile.owner.activity.session != null) {
                                transferFile.owner.activity.session?.closeStreams()
                            }
                            transferFile.owner.activity.finish()
                        }
                    })
                    dialog.setCancelable(false)
                    dialog.setCanceledOnTouchOutside(false)
                    dialog.show()
                    val window = dialog.window
                    // Stretches the dialog to full screen width, with height fitting its content.
                    window?.setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }

                override fun onError() {
                    Toast.makeText(
                        transferFile.owner.activity,
                        "Cannot continue without file writing permission access",
                        Toast.LENGTH_SHORT
                    ).show()
                }

                // The session gets the OTP from here, a code of at least 4 characters.
                override fun getAddress(): String {
                    return result.element
                }

                override fun onProgress(progress: Int) {
                    if (progressBar != null) progressBar!!.progress = progress
                }
            })
    }
}
