package com.quadarix.core;

/** Programs related to an actor. */
public class ActorRelevance {
}
