package club.bravevex.lovebook.annotation

/**
 * The layout a base activity or fragment inflates for the annotated class. Written in Kotlin so
 * that Kotlin pages can pass the id without a name (`@ContentView(R.layout.x)`) while Java pages
 * name it (`@ContentView(layoutId = R.layout.x)`). Read by [AnnotationHelper.getLayoutId].
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
@MustBeDocumented
annotation class ContentView(val layoutId: Int)
