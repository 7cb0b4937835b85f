# A random forest of randomForest.
training <- rdTraining()
training$model$package <- "randomForest"
set.seed(1)
training$model$fit <- randomForest::randomForest(y ~ ., data = cbind(training$x, y = training$y))
rdSaveModel(training)
rdSaveResults()
