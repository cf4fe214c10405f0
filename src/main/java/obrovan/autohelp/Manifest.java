package obrovan.autohelp;

public final class  Manifest {
  public static final class  permission {
    /**
     * C2D_MESSAGE permission name, prefixed with the obrovan.autohelp package.
     */
    public static final String  C2D_MESSAGE = "obrovan.autohelp.permission.C2D_MESSAGE";
  }
}
