package app.resources2;

/** Raw resource ids. */
public final class ResourceIds {

	public static final int resIdPrimary;
	public static final int resIdSecondary;
	
	public static final int resIdTertiary;

	static {
		resIdPrimary = 2131296495;
		resIdSecondary = 2131296761;
		
		resIdTertiary = 2131296864;
	}
}
