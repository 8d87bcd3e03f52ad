// Stands in for TedPermission's PermissionListener (shrunk to d.f.a.a): a() = granted, b(denied) = denied.
package d.f.a;

import java.util.List;

public interface a {
    void a();

    void b(List<String> deniedPermissions);
}
