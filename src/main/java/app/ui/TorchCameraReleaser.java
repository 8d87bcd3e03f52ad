package app.ui;

import com.ixnotra.smarttoolsapp.TorchActivity;

public class TorchCameraReleaser implements Runnable
{
    /**
     * This field refers to an instance of the parent TorchActivity class.
     */
    public final TorchActivity activity;

    /**
     * Class Constructor.
     * @param activity is an instance of the parent class.
     */
    public TorchCameraReleaser(TorchActivity activity)
    {
        this.activity  = activity;
    }

    /**
     * This method releases the camera object.
     */
    @Override
    public void run()
    {
        // Any Exception, including a NullPointerException from a null camera, is printed and
        // swallowed; if stopPreview throws, release is skipped.
        try
        {
            activity.camera.stopPreview();
            activity.camera.release();
        }
        catch (Exception e){e.printStackTrace();}
    }
}
