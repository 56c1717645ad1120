package app.events

/** Posted on the event bus when the user leaves the intro's premium offer: onboarding is over. */
class OnboardingEvent
