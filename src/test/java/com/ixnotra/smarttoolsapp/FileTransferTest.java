/*
 * Runs the file-transfer screens end to end under Robolectric, from the main screen through the
 * sender and the receiver. A registered content provider serves the picked files, and the Wi-Fi
 * address is set to loopback, so the app's sender and receiver reach each other over a real local
 * socket. Helpers walk the screens in order: open the transfer screen, pick files, press Send and
 * wait for the code, then type that code on the receiving side. Some tests play one side by hand
 * with data streams to pin down the stream layout: a UTF count, a UTF total byte count, then for
 * each file its name, its length as a UTF string and its raw bytes. setUp must run before each
 * test because it grants permissions and fills the provider's static map and the stream suppliers.
 */
package com.ixnotra.smarttoolsapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.gun0912.tedpermission.TedPermissionActivity;
import com.ixnotra.smarttoolsapp.Filetransfer.SendActivity;
import com.ixnotra.smarttoolsapp.Filetransfer.TransferFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

/**
 * The fixed 360x720 dp screen sets how many list rows get laid out, which the getChildCount checks
 * rely on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class FileTransferTest {
    /**
     * Toast the receiver shows once every announced file is written; tests poll for it with await.
     */
    private static final String RECEIVED = "Files received in 'Downloads' folder";
    private final Application app = RuntimeEnvironment.getApplication();
    private final byte[] notes = "two lines\nof notes\n".getBytes();
    /**
     * 3 MiB plus 5 bytes, so the photo is not a whole number of megabytes; with the 19-byte notes
     * the pair still shows as "Total: 3 MB".
     */
    private final byte[] photo = new byte[3 * 1024 * 1024 + 5];

    /** The files a picker hands out: content://picked/NAME. */
    public static class Provider extends ContentProvider {
        /**
         * Static and keyed by the URI's last path segment; setUp refills it before every test, and
         * query reads it at call time.
         */
        static final Map<String, byte[]> files = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            String name = uri.getLastPathSegment();
            // Names missing from the map report 3L << 30 = 3,221,225,472 bytes, which exceeds
            // Integer.MAX_VALUE; the video test relies on this size.
            cursor.addRow(new Object[]{name, files.containsKey(name) ? files.get(name).length : 3L << 30});
            return cursor;
        }

        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        // Receiving needs write access; withoutWritePermissionTheReceiverWarns revokes it again.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // This device's Wi-Fi address is loopback, so the codes lead to 127.0.0.x.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getLoopbackAddress());
        // The shadow WifiManager hands this info to the app, so the code it builds points at
        // loopback.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        // A fixed seed gives the same photo bytes on every run, so failures repeat.
        new Random(9).nextBytes(photo);
        Provider.files.put("notes.txt", notes);
        Provider.files.put("photo.bin", photo);
        Provider.files.put("extra.bin", new byte[1024 * 1024]);
        for (Map.Entry<String, byte[]> file : Provider.files.entrySet()) {
            // The supplier makes a fresh stream on every open, so each time the app opens a picked
            // URI it starts again from byte 0.
            shadowOf(app.getContentResolver()).registerInputStreamSupplier(Uri.parse("content://picked/" + file.getKey()),
                    () -> new ByteArrayInputStream(file.getValue()));
        }
        Robolectric.buildContentProvider(Provider.class).create("picked");
    }

    private static void idle() {
        // Advances the main looper's clock by 20 ms and runs the tasks that become due, including
        // posted delays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 1000 times; each turn runs the main looper for 20 ms of looper time and
        // sleeps 10 ms of real time, so socket threads can make progress.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        // Fails the test if the condition never became true within the limit.
        assertTrue(done.getAsBoolean());
    }

    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Throws a NullPointerException if nothing was started, so a missing step fails here.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume, then idle lets posted work finish before the
        // caller looks at the screen.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    private static TransferFile openTransfer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_fileTransfer).performClick();
        return next(main, TransferFile.class);
    }

    /** Opens the sender and picks the files; the list shows them with their total. */
    private static SendActivity pick(TransferFile transfer, String... names) {
        transfer.findViewById(R.id.btn_send).performClick();
        SendActivity sender = next(transfer, SendActivity.class);
        sender.findViewById(R.id.btn_pickFiles).performClick();
        // The picker intent is never resolved; the test answers it with receiveResult as if the
        // user had chosen the files.
        Intent pick = shadowOf(sender).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The first URI goes into newRawUri and the rest are added as items, so one ClipData
        // carries every name in order.
        ClipData clip = ClipData.newRawUri("", Uri.parse("content://picked/" + names[0]));
        for (int i = 1; i < names.length; i++) {
            clip.addItem(new ClipData.Item(Uri.parse("content://picked/" + names[i])));
        }
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(sender).receiveResult(pick, Activity.RESULT_OK, picked);
        idle();
        // One laid-out row per picked name confirms the list holds them all.
        assertEquals(names.length, ((RecyclerView) sender.findViewById(R.id.fileList)).getChildCount());
        return sender;
    }

    /** Presses Send; answers the code shown. */
    private static String send(SendActivity sender) throws InterruptedException {
        // Callers must have picked exactly the notes and photo pair; the video test presses Send
        // itself because its total differs.
        assertEquals("Total: 3 MB", ((TextView) sender.findViewById(R.id.totalSize)).getText().toString());
        sender.findViewById(R.id.btn_sendFiles).performClick();
        // Send first starts TedPermissionActivity; building it lets the granted write permission
        // go through so the sender can go on.
        next(sender, TedPermissionActivity.class);
        TextView code = sender.findViewById(R.id.codeText);
        // The code appears only after the sender is ready, which is not immediate, hence the
        // polling.
        await(() -> code.length() > 0);
        return code.getText().toString();
    }

    private static void typeCode(TransferFile transfer, String code) {
        transfer.findViewById(R.id.btn_receive).performClick();
        // The receive button shows an AlertDialog with an otpCode field; its positive button
        // submits the code.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.otpCode)).setText(code);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static File received(String name) {
        // Files land under a fixed subfolder of the public Downloads directory, by bare name.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/JaldeVel"), name);
    }

    @Test
    public void twoPickedFilesArriveWholeThroughTheCodeShown() throws Exception {
        TransferFile transfer = openTransfer();
        SendActivity sender = pick(transfer, "notes.txt", "photo.bin", "extra.bin");
        assertEquals("Total: 4 MB", ((TextView) sender.findViewById(R.id.totalSize)).getText().toString());
        RecyclerView list = sender.findViewById(R.id.fileList);
        // Removes the third row, extra.bin, so the 1 MB file drops out and the total falls from 4
        // MB back to 3 MB.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.removeButton).performClick();
        idle();
        assertEquals(2, list.getChildCount());
        String code = send(sender);
        typeCode(transfer, code);
        // The receiver also passes through the permission activity before it connects.
        next(transfer, TedPermissionActivity.class);
        // Both sides must finish: the receiver's toast and the sender's "Files sent".
        await(() -> ShadowToast.showedToast(RECEIVED) && ShadowToast.showedToast("Files sent"));
        assertArrayEquals(notes, Files.readAllBytes(received("notes.txt").toPath()));
        assertArrayEquals(photo, Files.readAllBytes(received("photo.bin").toPath()));
    }

    @Test
    public void aLongListKeepsItsTotalWhenScrolled() {
        // First pick: notes, photo and extra, 4 MB in all.
        SendActivity sender = pick(openTransfer(), "notes.txt", "photo.bin", "extra.bin");
        sender.findViewById(R.id.btn_pickFiles).performClick();
        ClipData clip = ClipData.newRawUri("", Uri.parse("content://picked/extra.bin"));
        // Nine more copies of extra.bin, so the list grows to 12 rows and the total to 4 + 9 = 13
        // MB.
        for (int i = 0; i < 8; i++) clip.addItem(new ClipData.Item(Uri.parse("content://picked/extra.bin")));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(sender).receiveResult(shadowOf(sender).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        RecyclerView list = sender.findViewById(R.id.fileList);
        // Scrolling to the last position, 11, and back makes rows get rebound; the total must not
        // change on the way.
        list.scrollToPosition(11);
        idle();
        list.scrollToPosition(0);
        idle();
        assertEquals("Total: 13 MB", ((TextView) sender.findViewById(R.id.totalSize)).getText().toString());
    }

    @Test
    public void aShortCodeOnlyWarns() {
        TransferFile transfer = openTransfer();
        // "123" is too short to hold a host digit and a port, so it is refused before any
        // connection.
        typeCode(transfer, "123");
        assertEquals("Please check you OTP", ShadowToast.getTextOfLatestToast());
        // No session object is created and no permission screen is started.
        assertNull(transfer.session);
        assertNull(shadowOf(transfer).getNextStartedActivity());
    }

    @Test
    public void sendingWithNoFilesPickedSaysSo() {
        TransferFile transfer = openTransfer();
        transfer.findViewById(R.id.btn_send).performClick();
        SendActivity sender = next(transfer, SendActivity.class);
        sender.findViewById(R.id.btn_sendFiles).performClick();
        // With an empty list, Send only shows the string resource and starts nothing, not even the
        // permission activity.
        assertEquals(app.getString(R.string.transfer_no_files), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(sender).getNextStartedActivity());
    }

    @Test
    public void withoutWritePermissionTheReceiverWarns() {
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TransferFile transfer = openTransfer();
        // A well-formed code, 1 then port 1234, so the flow gets as far as asking for the
        // permission.
        typeCode(transfer, "11234");
        TedPermissionActivity ted = next(transfer, TedPermissionActivity.class);
        String[] asked = shadowOf(ted).getLastRequestedPermission().requestedPermissions;
        // Delivers the denial straight to TedPermissionActivity, with a request code of 10.
        ted.onRequestPermissionsResult(10, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Cannot continue without file writing permission access", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void senderAnnouncesCountAndTotalThenEachFile() throws Exception {
        String code = send(pick(openTransfer(), "notes.txt", "photo.bin"));
        try (Socket socket = new Socket("127.0.0.1", Integer.parseInt(code.substring(1)))) {
            // readAllBytes blocks until the sender closes the socket, so it runs on its own thread
            // while await keeps the main looper going.
            FutureTask<byte[]> all = new FutureTask<>(socket.getInputStream()::readAllBytes);
            new Thread(all).start();
            await(all::isDone);
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(all.get()));
            assertEquals("2", in.readUTF());
            // The total is the byte sum as a decimal string: 19 + 3,145,733 = 3,145,752.
            assertEquals(String.valueOf(notes.length + photo.length), in.readUTF());
            for (String name : new String[]{"notes.txt", "photo.bin"}) {
                assertEquals(name, in.readUTF());
                byte[] content = new byte[Integer.parseInt(in.readUTF())];
                in.readFully(content);
                assertArrayEquals(Provider.files.get(name), content);
            }
            // End of stream right after the last file shows the sender writes nothing more and
            // closes.
            assertEquals(-1, in.read());
        }
    }

    /** A 3 GB video goes out and comes in as it is read: here its first 3 MB. */
    @Test
    public void aFileOverTwoGigabytesStreamsThrough() throws Exception {
        PipedOutputStream video = new PipedOutputStream();
        // The pipe buffer holds photo.length bytes, so writing the first 3 MiB below fits without
        // blocking the test thread.
        PipedInputStream content = new PipedInputStream(video, photo.length);
        // video.bin is not in the provider map, so query reports it as 3 GiB.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(Uri.parse("content://picked/video.bin"), () -> content);
        // 3 << 20 is 3,145,728 bytes, the part the pipe holds before the test closes it.
        byte[] first = Arrays.copyOf(photo, 3 << 20);
        video.write(first);
        TransferFile transfer = openTransfer();
        SendActivity sender = pick(transfer, "video.bin");
        // Send is pressed here rather than through send(), which expects a 3 MB total.
        sender.findViewById(R.id.btn_sendFiles).performClick();
        next(sender, TedPermissionActivity.class);
        TextView code = sender.findViewById(R.id.codeText);
        await(() -> code.length() > 0);
        typeCode(transfer, code.getText().toString());
        next(transfer, TedPermissionActivity.class);
        // The pipe stays open, so the transfer cannot finish; the test waits until the first 3 MiB
        // reach the file.
        await(() -> received("video.bin").length() == first.length);
        assertArrayEquals(first, Files.readAllBytes(received("video.bin").toPath()));
        // Closing both sessions ends their blocked stream reads, then the pipe's write end is
        // closed.
        transfer.session.closeStreams();
        sender.session.closeStreams();
        video.close();
    }

    @Test
    public void receiverReadsTheHeaderThenEveryAnnouncedFile() throws Exception {
        ServerSocket server = null;
        // Tries ports from 4100 upward until one binds on loopback; a taken port throws and the
        // next is tried.
        for (int port = 4100; server == null; port++) {
            try {
                server = new ServerSocket(port, 1, InetAddress.getLoopbackAddress());
            } catch (java.io.IOException taken) {
            }
        }
        TransferFile transfer = openTransfer();
        // "1" plus the port makes the receiver connect to this server socket.
        typeCode(transfer, "1" + server.getLocalPort());
        next(transfer, TedPermissionActivity.class);
        try (Socket socket = server.accept()) {
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            out.writeUTF("3");
            // Count 3 and total 7, the sum of 3 + 0 + 4 content bytes.
            out.writeUTF("7");
            // A name with a directory part and an empty file check how the receiver names files
            // and handles zero-length content.
            String[][] files = {{"dir/a.txt", "abc"}, {"b.txt", ""}, {"c.txt", "defg"}};
            for (String[] file : files) {
                out.writeUTF(file[0]);
                out.writeUTF(String.valueOf(file[1].length()));
                out.write(file[1].getBytes());
            }
            out.flush();
            await(() -> ShadowToast.showedToast(RECEIVED));
            // With the timeout, a receiver that kept the socket open fails the read after 5 s
            // instead of hanging the test.
            socket.setSoTimeout(5000);
            assertEquals(-1, socket.getInputStream().read());
        } finally {
            server.close();
        }
        // "dir/a.txt" is saved as plain a.txt, since received() looks only at the bare name.
        assertEquals("abc", new String(Files.readAllBytes(received("a.txt").toPath())));
        assertEquals(0, received("b.txt").length());
        assertEquals("defg", new String(Files.readAllBytes(received("c.txt").toPath())));
    }
}
