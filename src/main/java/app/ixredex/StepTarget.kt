package app.ixredex

/** Something a user step is about: a view the user touched (see ViewStepDescriber). */
interface StepTarget
