# k nearest neighbours, KNN of them: the model keeps the training rows.
training <- rdTraining()
training$model$x <- model.matrix(~ ., training$x)
training$model$y <- training$y
training$model$k <- as.integer(rdParam("KNN", "3"))
rdSaveModel(training)
rdSaveResults()
