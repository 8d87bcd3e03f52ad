// Stands in for androidx.appcompat.app.AppCompatActivity under its shrunk name: hands on to the real class.
package c.b.c;

import androidx.appcompat.app.AppCompatActivity;

public class h_2 extends AppCompatActivity {
}
