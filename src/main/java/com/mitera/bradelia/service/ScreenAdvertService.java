package com.mitera.bradelia.service;

/** SKELETON */
public class ScreenAdvertService {
}
