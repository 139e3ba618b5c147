/*
 * Replacement for PermissionGen (kr.co.namee.permissiongen): asks for runtime permissions for an Activity or Fragment
 * and then runs its method annotated @PermissionSuccess(requestCode) when all are granted, or @PermissionFail(requestCode)
 * when any is refused. Permissions already granted skip the request.
 */
package kr.co.namee.permissiongen;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PermissionGen {

    private final Object object;
    private int requestCode;
    private String[] permissions = new String[0];

    private PermissionGen(Object object) {
        this.object = object;
    }

    public static PermissionGen with(Activity activity) {
        return new PermissionGen(activity);
    }

    public static PermissionGen with(Fragment fragment) {
        return new PermissionGen(fragment);
    }

    public PermissionGen addRequestCode(int code) {
        requestCode = code;
        return this;
    }

    public PermissionGen permissions(String... perms) {
        permissions = perms == null ? new String[0] : perms;
        return this;
    }

    public void request() {
        Context context = object instanceof Fragment ? ((Fragment) object).getActivity() : (Activity) object;
        boolean allGranted = true;
        for (String p : permissions) {
            // One ungranted permission sends the whole list to the request, while the library
            // requests only the permissions still denied.
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        if (allGranted) {
            invoke(object, PermissionSuccess.class, requestCode);
        } else if (object instanceof Fragment) {
            ((Fragment) object).requestPermissions(permissions, requestCode);
        } else {
            ActivityCompat.requestPermissions((Activity) object, permissions, requestCode);
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        dispatch(activity, requestCode, grantResults);
    }

    public static void onRequestPermissionsResult(Fragment fragment, int requestCode, String[] permissions, int[] grantResults) {
        dispatch(fragment, requestCode, grantResults);
    }

    private static void dispatch(Object object, int requestCode, int[] grantResults) {
        // Null or empty grantResults count as refused and run the @PermissionFail method; the
        // library finds nothing denied in an empty array and runs @PermissionSuccess.
        boolean granted = grantResults != null && grantResults.length > 0;
        if (grantResults != null) {
            for (int r : grantResults) {
                if (r != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
        }
        invoke(object, granted ? PermissionSuccess.class : PermissionFail.class, requestCode);
    }

    /** Runs the object's method carrying that annotation with that request code, if it has one. */
    private static void invoke(Object object, Class<? extends Annotation> annotation, int requestCode) {
        for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                Annotation a = m.getAnnotation(annotation);
                int code = a instanceof PermissionSuccess ? ((PermissionSuccess) a).requestCode()
                        : a instanceof PermissionFail ? ((PermissionFail) a).requestCode() : Integer.MIN_VALUE;
                if (a != null && code == requestCode) {
                    try {
                        m.setAccessible(true);
                        m.invoke(object);
                    } catch (IllegalAccessException e) {
                        // Failures of the invoked method are rethrown here, whereas the library
                        // only prints them and goes on.
                        throw new IllegalStateException(e);
                    } catch (InvocationTargetException e) {
                        Throwable cause = e.getCause();
                        throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
                    }
                    return;
                }
            }
        }
    }
}
