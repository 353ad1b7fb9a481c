package transition

/** Makes the transition an image is shown with. */
interface TransitionFactory
